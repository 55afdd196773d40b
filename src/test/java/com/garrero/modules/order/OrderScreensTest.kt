/*
 * Exercises the screens of a placed order: the confirmation opened from the home page, a
 * delivery's tracking and help, and the receipt's reorder. Each test signs up and places an order
 * through Signup and SubmitOrder, stores its id in MemoryStorage.recentOrderId, then finds screens
 * among the nav host's child fragments with shown(). shown() advances the main looper by 300 ms on
 * each check and returns the newest fragment of the asked type once it has a view. main is set
 * only by orderChipsAndGuacamole, which must run before navHost or shown() is used.
 */
package com.garrero.modules.order

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.help.HelpFragment
import com.garrero.modules.main.MainActivity
import com.garrero.modules.order.confirmation.user.UserConfirmationFragment
import com.garrero.modules.order.receipt.ReceiptFragment
import com.garrero.modules.webViewDialog.WebViewContainerDialogFragment
import com.garrero.utils.api.useCases.customer.Signup
import com.garrero.utils.api.useCases.restaurant.SubmitOrder
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.Phone
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import com.zalrofen.models.UserDelivery
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * lateinit: reading main before orderChipsAndGuacamole has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /**
     * Looked up on each use; !! throws if the activity has no fragment with id nav_host_fragment.
     */
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    private inline fun <reified T : Fragment> shown(): T {
        var fragment: T? = null
        StandIn.waitFor("${T::class.simpleName}") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            // lastOrNull picks the newest fragment when the nav host holds more than one of type
            // T.
            fragment = navHost.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            fragment?.view != null
        }
        // The wait's condition is true only once fragment is set and has a view.
        return fragment!!
    }

    // A user who ordered two Chips & Guacamole at [restaurantId], for pickup or for delivery to [address]; the app keeps
    // the order as its recent one, as the checkout does
    private fun orderChipsAndGuacamole(restaurantId: String = "garrero-downtown", address: Address? = null): String {
        main = standIn.startApp()
        // The user is signed up before the order is placed; the result of the call is not kept.
        Signup.execute(User("Ana", "Diaz", "ana@example.com", "secret12", Phone("5125550100"))).blockingGet()
        // With no address the order is a pickup; with one, it is a delivery and the address goes
        // into the customer's delivery details.
        val order = SubmitOrder.execute(ShoppingCart(restaurantId = restaurantId, fulfillmentMethod = if (address == null) "pickup" else "delivery",
            customer = address?.let { User(delivery = UserDelivery(address = it)) },
            items = arrayListOf(ShoppingCartItem().apply { id = "item-chips-guac"; quantity = 2 }))).blockingGet().body()!!
        // The home page's Track order text is checked right after this id is set.
        MemoryStorage.recentOrderId = order.id
        StandIn.settle()
        return order.id!!
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun theHomePageTracksTheRecentOrderOnItsConfirmation() {
        val orderId = orderChipsAndGuacamole()
        assertEquals(standIn.context.getString(R.string.track_order), main.findViewById<TextView>(R.id.home_reorder_button).text)
        main.findViewById<View>(R.id.home_reorder_frame).performClick()

        val confirmation = shown<UserConfirmationFragment>()
        StandIn.waitFor("the order's details") { confirmation.text(R.id.userconfirmation_sv_total_value).isNotEmpty() }
        assertEquals(standIn.context.getString(R.string.order_number, orderId), confirmation.text(R.id.userconfirmation_order_number))
        // Two items of chips and guacamole come to $12.99, the same total checked on the receipt
        // below.
        assertEquals("$12.99", confirmation.text(R.id.userconfirmation_sv_total_value))
    }

    @Test
    fun aDeliverysConfirmationShowsItsAddressAndTracksIt() {
        val orderId = orderChipsAndGuacamole(address = Address(streetAddress1 = "700 Lavaca St", city = "Austin", state = "TX", zip = "78701",
            deliveryInstructions = "Call on arrival"))
        main.findViewById<View>(R.id.home_reorder_frame).performClick()

        val confirmation = shown<UserConfirmationFragment>()
        val tracking = confirmation.requireView().findViewById<View>(R.id.userconfirmation_manageddelivery_group)
        // The looper is advanced on each check until the tracking group is visible.
        StandIn.waitFor("the delivery's tracking") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); tracking.visibility == View.VISIBLE }
        assertEquals("700 Lavaca St", confirmation.text(R.id.userconfirmation_delivery_address_line1))
        assertEquals("Call on arrival", confirmation.text(R.id.userconfirmation_delivery_instruction))
        tracking.performClick()

        val page = shown<WebViewContainerDialogFragment>().requireView().findViewById<WebView>(R.id.web_view_container_webview)
        // The tracking page is the base URL from resources followed by deliveries/ and the order
        // id.
        assertEquals(standIn.context.getString(R.string.garrero_baseurl) + "deliveries/$orderId", shadowOf(page).lastLoadedUrl)

        confirmation.requireView().findViewById<View>(R.id.userconfirmation_help).performClick()
        val topics = shown<HelpFragment>().requireView().findViewById<RecyclerView>(R.id.help_list)
        StandIn.waitFor("the delivery's help topics") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); topics.childCount > 0 }
        // The first help topic listed for a delivery is about one that has not arrived.
        assertEquals("My delivery hasn't arrived", topics.getChildAt(0).findViewById<TextView>(R.id.list_link_title).text.toString())
    }

    @Test
    fun theReceiptOrdersTheSameItemsAgainAtItsRestaurant() {
        // The airport's location is open around the clock
        val orderId = orderChipsAndGuacamole("garrero-airport")
        // The receipt is opened directly through the nav controller, with the order id passed in
        // its bundle.
        NavHostFragment.findNavController(navHost).navigate(R.id.receiptFragment, ReceiptFragment.getBundle(orderId))

        val receipt = shown<ReceiptFragment>()
        StandIn.waitFor("the order's details") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); receipt.text(R.id.receipt_sv_total_value).isNotEmpty() }
        assertEquals("$12.99", receipt.text(R.id.receipt_sv_total_value))
        // For a pickup order the managed delivery group is gone.
        assertEquals(View.GONE, receipt.requireView().findViewById<View>(R.id.receipt_manageddelivery_group).visibility)
        receipt.requireView().findViewById<View>(R.id.receipt_reorder).performClick()

        StandIn.waitFor("the order in the cart") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            // Comparing id and quantity pairs checks both the item and its count of 2 in the new
            // cart.
            MemoryStorage.shoppingCart?.items?.map { it.id to it.quantity } == listOf("item-chips-guac" to 2)
        }
        // reorderId ties the new cart to the order it was copied from.
        assertEquals(orderId, MemoryStorage.shoppingCart?.reorderId)
        assertEquals("garrero-airport", MemoryStorage.selectedRestaurant?.id)
    }
}
