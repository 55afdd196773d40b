/*
 * Drives the checkout screen end to end against StandIn's server. Each test first creates a
 * signed-up user with a saved card through the app's own use cases, then starts the app, adds
 * items from the menu and opens the review screen. shown() finds each screen or dialog once it has
 * a view. view() looks inside a dialog's window when there is one. click() runs the main looper
 * after each tap. Prices and totals are read back from the screen as text.
 */
package com.garrero.modules.checkout

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.checkout.itemExpiredDialog.ItemsAvailableDialogFragment
import com.garrero.modules.checkout.promoCodeDialog.PromoCodeDialogFragment
import com.garrero.modules.checkout.verifyCvvDialog.VerifyCvvDialogFragment
import com.garrero.modules.main.MainActivity
import com.garrero.modules.menu.item.MenuItemDetailDialogFragment
import com.garrero.modules.navBarMenu.paymentMethod.SelectPaymentMethodDialogFragment
import com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.modules.order.confirmation.user.UserConfirmationFragment
import com.garrero.utils.api.useCases.customer.AddCreditCard
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.garrero.utils.api.useCases.customer.Signup
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Phone
import com.zalrofen.models.User
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.views.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.garrero.modules.checkout.editNameDialog.EditNameDialogFragment

@RunWith(RobolectricTestRunner::class)
class CheckoutFragmentTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * Set by checkOut, so every test must call it, directly or through checkOutChipsAndGuacamole,
     * before it uses main or checkout.
     */
    private lateinit var main: MainActivity
    private lateinit var checkout: CheckoutFragment

    // The screen [T] once shown over the main screen
    private inline fun <reified T : Fragment> shown(): T {
        var fragment: T? = null
        StandIn.waitFor("${T::class.simpleName}") {
            // Advancing the looper by 300 ms on each poll runs work posted a little ahead, which a
            // plain idle would leave queued.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            // Screens and dialog fragments alike are children of the nav host's fragment manager.
            // lastOrNull picks the newest of type T, so a newer dialog of the same type wins over
            // an older one.
            fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            fragment?.view != null
        }
        return fragment!!
    }

    /**
     * A DialogFragment's content lives in its dialog's window, so the search starts from that
     * window's decor view. Other fragments, and a dialog fragment without a dialog, search their
     * own view.
     */
    private fun Fragment.view(id: Int): View = ((this as? DialogFragment)?.dialog?.window?.decorView ?: requireView()).findViewById(id)

    private fun Fragment.click(id: Int) {
        view(id).performClick()
        // Lets the work the click posts run before the caller looks at the result.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    }

    private fun total() = checkout.view(R.id.checkout_sv_total_value).let { it as TextView }.text.toString()

    // The price rows of the checkout, as label (without the room for its icon) to amount
    private fun prices() = (checkout.view(R.id.checkout_sv_subprice_list) as RecyclerView).children.associate {
        // associate keeps only the last row for a repeated label, and only rows the list has
        // attached are read.
        it.findViewById<TextView>(R.id.icpc_title).text.toString().trim() to it.findViewById<TextView>(R.id.icpc_price).text.toString()
    }

    // The order summary's lines, as quantity, name and price
    private fun summary() = (checkout.view(R.id.checkout_sv_ordersummary_list) as RecyclerView).children.map { line ->
        listOf(R.id.ico_order_quantity, R.id.ico_order_title, R.id.ico_order_price).joinToString(" ") { line.findViewById<TextView>(it).text }
    }.toList()

    // Signs up a user with a saved card, starts the app, adds [items] from the menu, each with its first choices, and
    // reviews the order
    private fun checkOut(vararg items: String) {
        // These calls block on the server before the app starts, so the app loads a user who
        // already has a card. AddCreditCard needs the user id that MemoryStorage holds once Signup
        // has returned.
        Signup.execute(User("Ana", "Diaz", "ana@example.com", "secret12", Phone("5125550100"))).blockingGet()
        AddCreditCard.execute(MemoryStorage.user!!.id!!, PaymentMethod(type = "visa", brand = "visa", expMonth = 12, expYear = 2040, lastFour = "4242"))
            .blockingGet()
        GetMyProfile.execute().blockingGet()
        main = standIn.startApp()

        main.findViewById<View>(R.id.vrh_start_order_button).performClick()
        StandIn.settle()
        val list = main.findViewById<RecyclerView>(R.id.menu_list)
        // A lambda, so each call reads the adapter's current list rather than the list at the time
        // of declaration.
        val rows = { (list.adapter as NonPaginatedAdapterRecyclerview<*>).list }
        StandIn.waitFor("the menu") { rows().any { it is MenuItemUI } }
        items.forEach { item ->
            val position = rows().indexOfFirst { (it as? MenuItemUI)?.name == item }
            // A name missing from the menu gives -1 here, and the view holder lookup below then
            // fails on its null.
            list.scrollToPosition(position)
            StandIn.settle()
            // The row must be scrolled into view and laid out before its view holder exists.
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shown<MenuItemDetailDialogFragment>().click(R.id.menuitem_add)
        }
        main.findViewById<View>(R.id.menu_revieworder).performClick()
        checkout = shown()
    }

    // Checks out "Chips & Guacamole", priced by the server
    private fun checkOutChipsAndGuacamole() {
        checkOut("Chips & Guacamole")
        // The total stays empty until the server's prices arrive; the server prices one order of
        // the item at $6.50.
        StandIn.waitFor("the prices") { total().isNotEmpty() }
        assertEquals("$6.50", total())
    }

    @Test
    fun aUserPlacesTheOrderAndSeesItsConfirmation() {
        checkOutChipsAndGuacamole()
        // The checkout shows the card saved in checkOut by its last four digits.
        assertEquals(standIn.context.getString(R.string.paymentMethod_card_ending_in, "4242"), (checkout.view(R.id.vfsp_info) as TextView).text)

        checkout.click(R.id.checkout_placeorder)
        val cvv = shown<VerifyCvvDialogFragment>()
        (cvv.view(R.id.verifycvv_cvv) as CustomEditText).editText.setText("123")
        // The CVV dialog comes between the tap on place order and the confirmation.
        cvv.click(R.id.verifycvv_placeorder)

        val confirmation = shown<UserConfirmationFragment>()
        // Set by the app when the order goes out; the confirmation must show it as the order
        // number.
        val orderId = MemoryStorage.recentOrderId!!
        assertEquals(standIn.context.getString(R.string.order_number, orderId),
            (confirmation.view(R.id.userconfirmation_order_number) as TextView).text)
        assertEquals(true, MemoryStorage.shoppingCart?.items?.isEmpty())
        // The paid-with card view turns up after the confirmation shows, so the test polls for it.
        // It is worded with card_ending_in, a different string from the checkout's.
        StandIn.waitFor("the card paid with") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); confirmation.requireView().findViewById<View>(R.id.vfsp_info) != null }
        assertEquals(standIn.context.getString(R.string.card_ending_in, "4242"), (confirmation.view(R.id.vfsp_info) as TextView).text)
    }

    @Test
    fun aCardAddedAtCheckoutIsShownByItsEnding() {
        checkOutChipsAndGuacamole()
        checkout.click(R.id.checkout_payment_frame)
        val cards = shown<SelectPaymentMethodDialogFragment>()
        // The list's header adds a card
        (cards.view(R.id.payment_method_select_recyclerview) as RecyclerView).getChildAt(0).performClick()
        // The first child of the payment list is its header, and tapping it opens the add-card
        // dialog.
        val add = shown<AddPaymentMethodDialogFragment>()
        mapOf(R.id.add_payment_cardnumber to "5555555555554444", R.id.add_payment_expdate to "1240", R.id.add_payment_cvc to "123",
            R.id.add_payment_zipcode to "78701").forEach { (id, text) -> (add.view(id) as CustomEditText).editText.setText(text) }
        add.click(R.id.add_payment_save)

        // Saving returns to the checkout, which then shows the new card by the last four digits of
        // the number typed.
        assertEquals(standIn.context.getString(R.string.paymentMethod_card_ending_in, "4444"), (checkout.view(R.id.vfsp_info) as TextView).text)
    }

    @Test
    fun anItemSoldOutAtTheLocationLeavesTheCartAndTheSummaryNamesAndPricesTheRest() {
        // Horchata is sold out downtown
        checkOut("Carne Asada Burrito", "Horchata")
        // One of the two items is sold out at the selected location, so the items-available dialog
        // appears, and its first button is tapped.
        shown<ItemsAvailableDialogFragment>().click(R.id.itemexpired_button_1)

        StandIn.waitFor("the prices") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); total().isNotEmpty() }
        // Once the prices come back, the summary holds only the item still available, priced at
        // 11.00 for one.
        assertEquals(listOf("1 Carne Asada Burrito 11.00"), summary())
        assertEquals("$11.91", total())
    }

    @Test
    fun anUnknownPromoCodeIsNamedAndAKnownOneIsDiscounted() {
        checkOutChipsAndGuacamole()
        checkout.click(R.id.checkout_sv_promocode)
        val promo = shown<PromoCodeDialogFragment>()
        // The dialog's button gets its listener only after setup. The test waits for it, then
        // sends the app to the background and back and keeps typing into the same dialog.
        StandIn.waitFor("the promo code field") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); promo.view(R.id.promocode_button).hasOnClickListeners() }
        standIn.toBackgroundAndBack()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        (promo.view(R.id.promocode_edittext) as EditText).setText("NOPE")
        // An unknown code shows promo_invalid, worded with the code as typed.
        promo.click(R.id.promocode_button)
        val error = promo.view(R.id.promocode_error) as TextView
        StandIn.waitFor("the promo code's error") { error.visibility == View.VISIBLE }
        assertEquals(standIn.context.getString(R.string.promo_invalid, "NOPE"), error.text)

        (promo.view(R.id.promocode_edittext) as EditText).setText("SAVE10")
        // Leaves a second between the two taps.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        promo.click(R.id.promocode_button)
        // Polls until the total moves off $6.50. The promo row is keyed by a label that holds the
        // code in quotes.
        StandIn.waitFor("the discounted total") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); total() != "$6.50" }
        assertEquals("-$0.60", prices()["Promo \"SAVE10\""])
        assertEquals("$5.85", total())
    }

    @Test
    fun aCustomTipIsAddedToTheTotal() {
        checkOutChipsAndGuacamole()
        val tips = checkout.view(R.id.checkout_sv_tip_list) as RecyclerView
        // The last tip option opens a modal for a custom amount, read as the latest dialog shown.
        tips.getChildAt(tips.childCount - 1).performClick()
        val tipModal = ShadowDialog.getLatestDialog()
        tipModal.findViewById<EditText>(R.id.me_edittext).setText("2.50")
        tipModal.findViewById<View>(R.id.me_button).performClick()

        // The $2.50 tip goes on top of the $6.50 total: 6.50 + 2.50 = 9.00.
        StandIn.waitFor("the total with the tip") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); total() == "$9.00" }
        assertEquals("$2.50", prices()[standIn.context.getString(R.string.tip)])
    }

    @Test
    fun anItemEditedFromTheCartIsPricedAgain() {
        checkOutChipsAndGuacamole()
        (checkout.view(R.id.checkout_sv_ordersummary_list) as RecyclerView).getChildAt(0).performClick()
        // Tapping the first summary line reopens that item's detail dialog.
        val item = shown<MenuItemDetailDialogFragment>()
        StandIn.waitFor("the item") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); (item.view(R.id.menuitem_list) as RecyclerView).childCount > 0 }
        // The quantity control's add button is found by an id from com.zalrofen.R, not the app's
        // R. One tap raises the quantity from 1 to 2.
        item.view(R.id.menuitem_quantity).findViewById<View>(com.zalrofen.R.id.addremove_add).performClick()
        item.click(R.id.menuitem_add)

        StandIn.waitFor("the new total") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); total() == "$12.99" }
        // The cart has one line with quantity 2, so saving the edit changed the existing line
        // rather than adding a second one.
        assertEquals(listOf(2), MemoryStorage.shoppingCart?.items?.map { it.quantity })
    }

    @Test
    fun aNameBeingCorrectedOutlastsTheAppGoingToTheBackground() {
        checkOutChipsAndGuacamole()
        // Set straight in MemoryStorage, so the checkout sees it with no server call.
        MemoryStorage.user!!.firstName = "Ana1" // a name the checkout asks to correct before placing the order
        checkout.click(R.id.checkout_placeorder)
        val editName = shown<EditNameDialogFragment>()
        val firstName = (editName.view(R.id.edit_name_firstname) as CustomEditText).editText
        firstName.setText("Anna")

        standIn.toBackgroundAndBack()
        // The typed text must still be in the same field after the activity stops and restarts.
        assertEquals("Anna", firstName.text.toString())
        editName.click(R.id.edit_name_save)
        shown<VerifyCvvDialogFragment>()
        // Saving writes the corrected name to the user in MemoryStorage and goes on to the CVV
        // dialog.
        assertEquals("Anna", MemoryStorage.user?.firstName)
    }
}
