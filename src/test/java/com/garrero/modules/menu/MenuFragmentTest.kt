/*
 * Robolectric tests of the menu page. openMenu starts the app unless the test already has, taps
 * start order and finds the single MenuFragment among the child fragments of the activity's
 * fragments, then waits for the list to hold menu items. Rows are read from the adapter's model
 * list, which mixes HeaderData category headers, MenuItemUI items and carousel models. The tests
 * check the rows built for the selected restaurant, the category picker that scrolls the list to a
 * header, and the order-again carousel that adds an item from a past order to the cart.
 */
package com.garrero.modules.menu

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.models.CNMenuOrderAgainCardModel
import com.garrero.models.CNMenuOrderAgainCarouselModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.garrero.models.HeaderData
import com.garrero.modules.main.MainActivity
import com.garrero.modules.menu.category.MenuCategoryDialogFragment
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.garrero.utils.api.useCases.customer.Signup
import com.garrero.utils.api.useCases.restaurant.SubmitOrder
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Phone
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * lateinit so a test can start the app itself and make its own calls first, and openMenu then
     * reuses that activity.
     */
    private lateinit var main: MainActivity

    private lateinit var list: RecyclerView
    /**
     * A getter rather than a stored value, so each read sees the adapter's current list after the
     * menu reloads.
     */
    private val rows get() = (list.adapter as NonPaginatedAdapterRecyclerview<*>).list

    // Starts the app and goes from the home page to the menu, once loaded
    private fun openMenu(): MenuFragment {
        // The isInitialized check lets the carousel test sign up and order on the same activity
        // before the menu opens.
        if (!::main.isInitialized) main = standIn.startApp()
        main.findViewById<View>(R.id.vrh_start_order_button).performClick()
        StandIn.settle()
        // The menu sits one level down, inside a child fragment manager; single() fails if none or
        // more than one is found.
        val menu = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MenuFragment>().single()
        list = menu.requireView().findViewById(R.id.menu_list)
        StandIn.waitFor("the menu") { rows.any { it is MenuItemUI } }
        return menu
    }

    /**
     * Searches the nav host's child fragments for the newest T, letting 300 ms pass each round,
     * and returns it only once its dialog is showing, because the fragment is added before its
     * dialog is up.
     */
    private inline fun <reified T : DialogFragment> shownDialog(): T {
        var fragment: T? = null
        StandIn.waitFor("${T::class.simpleName}") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            fragment?.dialog?.isShowing == true
        }
        return fragment!!
    }

    @Test
    fun theMenuOfTheSelectedRestaurantListsItsCategoriesItemsAndPromotions() {
        openMenu()

        assertEquals(listOf("Tacos", "Burritos & Bowls", "Sides & Drinks"),
            rows.filterIsInstance<HeaderData>().map { (it.data as MenuCategory).name })
        // Six items across the three categories; headers and carousels are not counted.
        assertEquals(6, rows.filterIsInstance<MenuItemUI>().size)
        assertEquals("Save 10% on your order with code SAVE10",
            rows.filterIsInstance<CNMenuPromosCarouselModel<*>>().single().items.single().promoText)
    }

    @Test
    fun theCategoryJumpListScrollsToTheCategoryPicked() {
        val menu = openMenu()
        menu.requireView().findViewById<View>(R.id.menu_category_sticky).performClick()

        val categories = shownDialog<MenuCategoryDialogFragment>().dialog!!.findViewById<RecyclerView>(R.id.menucategory_list)
        StandIn.waitFor("the categories") { categories.childCount == 3 }
        // The picker goes to the background and back before a category is picked, so the assertion
        // below catches an item decoration added again when it returns.
        standIn.toBackgroundAndBack()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, categories.itemDecorationCount)
        // Child 2 is the third of the three category rows waited for above, Sides & Drinks.
        categories.getChildAt(2).performClick()
        StandIn.settle()

        // The header's index in the adapter's list is the position that the first visible item
        // must reach.
        val sides = rows.indexOfFirst { (it as? HeaderData)?.data?.let { c -> (c as MenuCategory).name } == "Sides & Drinks" }
        StandIn.waitFor("the menu to scroll to Sides & Drinks") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == sides
        }
    }

    @Test
    fun aUserWhoOrderedBeforeCanAddTheSameItemAgainFromTheCarousel() {
        main = standIn.startApp()
        Signup.execute(User("Ana", "Diaz", "ana@example.com", "secret12", Phone("5125550100"))).blockingGet()
        // An order of two of the chips item is placed through the use cases, and the profile is
        // then fetched, before the menu is opened.
        SubmitOrder.execute(ShoppingCart(restaurantId = "garrero-downtown", fulfillmentMethod = "pickup",
            items = arrayListOf(ShoppingCartItem().apply { id = "item-chips-guac"; quantity = 2 }))).blockingGet()
        GetMyProfile.execute().blockingGet()
        val menu = openMenu()

        StandIn.waitFor("the order-again carousel") { rows.any { it is CNMenuOrderAgainCarouselModel<*> } }
        // a second holder of the carousel, as a change animation makes, leaves the first one its own list
        val position = rows.indexOfFirst { it is CNMenuOrderAgainCarouselModel<*> }
        val adapter = list.adapter as NonPaginatedAdapterRecyclerview<*>
        // The carousel row's root view is itself a RecyclerView of cards, which is why itemView is
        // cast to RecyclerView and its adapter is counted.
        val first = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(first, position)
        assertEquals(1, (first.itemView as RecyclerView).adapter!!.itemCount)
        // The holder is looked up again from the laid-out list, because the holders made by hand
        // above are not attached to it.
        val carousel = list.findViewHolderForAdapterPosition(rows.indexOfFirst { it is CNMenuOrderAgainCarouselModel<*> })!!
            .itemView as RecyclerView
        StandIn.waitFor("its card") { carousel.childCount == 1 }
        assertEquals("Chips & Guacamole", carousel.getChildAt(0).findViewById<TextView>(R.id.imoac_title).text)
        carousel.getChildAt(0).findViewById<View>(R.id.imoac_quick_add_button).performClick()
        StandIn.settle()

        // The quick add puts the item in the cart once, with quantity 1 rather than the 2 of the
        // past order.
        assertEquals(listOf("item-chips-guac" to 1), MemoryStorage.shoppingCart?.items?.map { it.id to it.quantity })
        // Once the cart has an item, the review-order button must be visible.
        assertEquals(View.VISIBLE, menu.requireView().findViewById<View>(R.id.menu_revieworder).visibility)
    }
}
