/*
 * Follows the help screen's topics to the actions they start. A guest gets a single log-in topic
 * that opens a text message. A signed-up user also gets the account topics. An order's receipt
 * opens order topics, whose call button starts the dialer. Each check ends on the intent the
 * activity starts, read through StandIn.nextStarted.
 */
package com.garrero.modules.help

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.navigation
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.signUp
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.modules.order.receipt.ReceiptFragment
import com.garrero.utils.api.useCases.restaurant.SubmitOrder
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * Reads only the rows the list has attached.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.list_link_title).text.toString() }

    // The help's topics once loaded, from the side menu's Help
    private fun openHelpFromTheSideMenu(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.navbar_help).performClick()
        val topics = main.waitForScreen<HelpFragment>().requireView().findViewById<RecyclerView>(R.id.help_list)
        // The topics come from the server, so the list is polled until it has rows.
        StandIn.waitFor("the help topics") { pass(100); topics.childCount > 0 }
        return topics
    }

    @Test
    fun aGuestTextsSupportAboutLoggingIn() {
        val main = standIn.startApp()
        val topics = openHelpFromTheSideMenu(main)
        assertEquals(listOf("I can't log in"), topics.titles())

        topics.getChildAt(0).performClick()
        main.waitForScreen<HelpTextSupportFragment>().requireView().findViewById<View>(R.id.help_text_support_button).performClick()

        // The intent has the shape SMSUtils.buildSendSMSMessageIntent builds: ACTION_SENDTO, an
        // smsto: address, and the text in the sms_body extra.
        val sms = StandIn.nextStarted(main)
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:5125550101", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.startsWith("Garrero account help: log-in\n\n"))
    }

    @Test
    fun aLoggedInUserGetsTheAccountTopics() {
        val main = standIn.startApp()
        signUp()

        // Once signed up, the account topic follows the log-in one.
        assertEquals(listOf("I can't log in", "Delete my account"), openHelpFromTheSideMenu(main).titles())
    }

    @Test
    fun theRestaurantOfAnOrderIsCalledFromItsReceipt() {
        val main = standIn.startApp()
        signUp()
        // The order is placed straight through the use case, at a location other than the selected
        // one, so the receipt has a real order id to load.
        val order = SubmitOrder.execute(ShoppingCart(restaurantId = "garrero-airport", fulfillmentMethod = "pickup",
            items = arrayListOf(ShoppingCartItem().apply { id = "item-chips-guac"; quantity = 1 }))).blockingGet().body()!!
        // Goes to the receipt directly, with the bundle that ReceiptFragment builds from the order
        // id.
        main.navigation().navigate(R.id.receiptFragment, ReceiptFragment.getBundle(order.id!!))
        val receipt = main.waitForScreen<ReceiptFragment>().requireView()
        pass()
        receipt.findViewById<View>(R.id.receipt_help).performClick()

        val topics = main.waitForScreen<HelpFragment>().requireView().findViewById<RecyclerView>(R.id.help_list)
        StandIn.waitFor("the order's help topics") { pass(100); topics.childCount > 0 }
        // Opened from a receipt, the topics are the order's, with the late-order topic first.
        assertEquals("My order is late", topics.titles().first())
        topics.getChildAt(0).performClick()
        main.waitForScreen<HelpCallRestaurantFragment>().requireView().findViewById<View>(R.id.help_call_restaurant_button).performClick()

        val call = StandIn.nextStarted(main)
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The restaurant's number comes as a tel: address on ACTION_DIAL.
        assertEquals("tel:5125550103", call.dataString)
    }
}
