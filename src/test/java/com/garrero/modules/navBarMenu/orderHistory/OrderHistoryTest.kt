/*
 * Drives the order history screen: each test signs up, places orders directly through SubmitOrder,
 * then opens the history from the side menu and reads its rows. The adapter mixes section headers
 * (DefaultHeaderData) and orders (OrderHistory), and rows() flattens them to header text or order
 * id so a whole list can be compared in one assertion. The tests cover a past order's receipt and
 * reorder, the current section listed above the past one, and a second page loaded at the end of
 * the list.
 */
package com.garrero.modules.navBarMenu.orderHistory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.models.DefaultHeaderData
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.navigation
import com.garrero.modules.navBarMenu.openFromSideMenu
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.signUp
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.modules.order.receipt.ReceiptFragment
import com.garrero.utils.api.useCases.restaurant.SubmitOrder
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.OrderHistory
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {

    @get:Rule
    val standIn = StandIn()

    // Places an order of chips and guacamole at the airport (open all day), for yesterday (so done) or for later
    private fun placeOrder(done: Boolean = true): String {
        val time = if (done) LocalDateTime.now().minusDays(1) else LocalDateTime.now().plusHours(2)
        // cnWhen takes the time as yyyyMMddHHmm, twelve digits with no separators, so a time of
        // 9:05 pm ends in 2105.
        val cart = ShoppingCart(restaurantId = "garrero-airport", fulfillmentMethod = "pickup",
            cnWhen = time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")),
            items = arrayListOf(ShoppingCartItem().apply { id = "item-chips-guac"; quantity = 1 }))
        // Each !! throws if the response has no body or the order has no id, so a failed order
        // stops the test here.
        return SubmitOrder.execute(cart).blockingGet().body()!!.id!!
    }

    private fun openOrderHistory(main: MainActivity): OrderHistoryFragment {
        main.openFromSideMenu(main.getString(R.string.order_history))
        // The wait needs more than one item because a section header comes first; one order plus
        // its header makes two.
        return main.waitForScreen<OrderHistoryFragment>().also { history ->
            StandIn.waitFor("the orders") { history.adapter.itemCount > 1 }
        }
    }

    /**
     * Null items are dropped, and any item that is not an OrderHistory is cast to
     * DefaultHeaderData, so a third item type would throw ClassCastException.
     */
    private fun OrderHistoryFragment.rows() = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }.map {
        (it as? OrderHistory)?.id ?: (it as DefaultHeaderData).data
    }

    @Test
    fun aPastOrderOpensItsReceiptAndIsOrderedAgain() {
        val main = standIn.startApp()
        signUp()
        val orderId = placeOrder()
        val history = openOrderHistory(main)

        val list = history.requireView().findViewById<RecyclerView>(R.id.orderhistory_list)
        pass()
        // Position 1 is the first order, since position 0 holds the section header.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Airport", row.findViewById<TextView>(R.id.ioh_restaurant_location).text)
        row.performClick()
        val receipt = main.waitForScreen<ReceiptFragment>().requireView()
        val reorder = receipt.findViewById<View>(R.id.receipt_reorder)
        StandIn.waitFor("the order's details") { reorder.visibility == View.VISIBLE && reorder.isEnabled }
        reorder.performClick()

        // The reorder fills the cart later, so the test waits until the cart carries this order's
        // id as reorderId before it checks the restaurant and items.
        StandIn.waitFor("the cart of the order again") { MemoryStorage.shoppingCart?.reorderId == orderId }
        assertEquals("garrero-airport", MemoryStorage.selectedRestaurant?.id)
        assertEquals(listOf("item-chips-guac"), MemoryStorage.shoppingCart?.items?.map { it.id })
        StandIn.waitFor("the menu") { main.navigation().currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun currentOrdersAreListedAbovePastOnes() {
        val main = standIn.startApp()
        signUp()
        val past = placeOrder()
        val current = placeOrder(done = false)

        val history = openOrderHistory(main)

        assertEquals(listOf(main.getString(R.string.current_orders), current, main.getString(R.string.past_orders), past),
            history.rows())
    }

    @Test
    fun theNextPageLoadsAtTheEndOfTheList() {
        val main = standIn.startApp()
        signUp()
        // reversed() puts the newest order first, as the list shows them; of the 12 orders, the
        // first load holds the header plus the first 10.
        val orders = (1..12).map { placeOrder() }.reversed()
        val history = openOrderHistory(main)
        assertEquals(listOf(main.getString(R.string.past_orders)) + orders.take(10), history.rows())

        history.requireView().findViewById<RecyclerView>(R.id.orderhistory_list).scrollToPosition(history.adapter.itemCount - 1)

        // 13 rows means the header plus all 12 orders, so the last two came with the next page
        // after the scroll.
        StandIn.waitFor("the next page") { pass(100); history.rows().size == 13 }
        assertEquals(listOf(main.getString(R.string.past_orders)) + orders, history.rows())
    }
}
