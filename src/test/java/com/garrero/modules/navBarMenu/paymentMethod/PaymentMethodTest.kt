/*
 * Checks adding and removing a card through the payment methods dialog opened from the side menu.
 * openAddCard taps the list's row at position 0 to reach the add-card dialog; a typed card then
 * shows as one row and in the profile from GetMyProfile, and a swipe removes it from both. A
 * second test checks that Save stays disabled for a card number that is not accepted.
 */
package com.garrero.modules.navBarMenu.paymentMethod

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.openFromSideMenu
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.modules.navBarMenu.signUp
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.zalrofen.services.ui.views.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentMethodTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * Sets the text of the CustomEditText's inner editText, so any TextWatcher on that field runs
     * as it would for typing.
     */
    private fun View.type(id: Int, text: String) = findViewById<CustomEditText>(id).editText.setText(text)

    private fun openAddCard(main: MainActivity): View {
        main.openFromSideMenu(main.getString(R.string.navbar_payment))
        val list = main.waitForScreen<PaymentMethodDialogFragment>().requireView().findViewById<RecyclerView>(R.id.payment_method_recyclerview)
        // Position 0 is the add-card row; cards start at position 1, which is why swipe(1) below
        // removes the first card.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return main.waitForScreen<AddPaymentMethodDialogFragment>().requireView()
    }

    /**
     * Children without an ipm_info view give null and are dropped; the empty check after the swipe
     * passes only if the add row is left out this way.
     */
    private fun RecyclerView.texts() = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.ipm_info)?.text?.toString() }

    // Swipes the row at [position] away, as ItemTouchHelper reports it
    private fun RecyclerView.swipe(position: Int) {
        // single() fails unless exactly one ItemTouchHelper is attached as a decoration; its
        // private mCallback is read by reflection and onSwiped is called directly, with no drag
        // gesture.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    @Test
    fun aCardIsAddedToTheListAndRemovedBySwiping() {
        val main = standIn.startApp()
        signUp()
        val add = openAddCard(main)

        add.type(R.id.add_payment_cardnumber, "4242424242424242")
        add.type(R.id.add_payment_expdate, "1240")
        add.type(R.id.add_payment_cvc, "123")
        add.type(R.id.add_payment_zipcode, "78701")
        add.findViewById<View>(R.id.add_payment_save).performClick()

        val list = main.waitForScreen<PaymentMethodDialogFragment>().requireView().findViewById<RecyclerView>(R.id.payment_method_recyclerview)
        StandIn.waitFor("the card in the list") { pass(100); list.texts() == listOf(main.getString(R.string.card_ending_in, "4242")) }
        // The profile from the server is checked as well, so the card must be stored and not only
        // shown in the list.
        assertEquals(listOf("4242"), GetMyProfile.execute().blockingGet().body()?.billing?.cards?.map { it.lastFour })

        list.swipe(1)
        StandIn.waitFor("the card removed") { pass(100); list.texts().isEmpty() }
        assertTrue(GetMyProfile.execute().blockingGet().body()?.billing?.cards.isNullOrEmpty())
    }

    @Test
    fun aCardNumberThatIsNotRealCannotBeSaved() {
        val main = standIn.startApp()
        signUp()
        val add = openAddCard(main)

        // This number differs from the one saved in the previous test only in its last digit.
        add.type(R.id.add_payment_cardnumber, "4242424242424241")
        add.type(R.id.add_payment_expdate, "1240")
        add.type(R.id.add_payment_cvc, "123")
        add.type(R.id.add_payment_zipcode, "78701")

        assertFalse(add.findViewById<View>(R.id.add_payment_save).isEnabled)
    }
}
