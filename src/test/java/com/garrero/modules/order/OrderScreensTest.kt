package com.garrero.modules.order

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.platform.app.InstrumentationRegistry
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.order.confirmation.user.UserConfirmationFragment
import com.garrero.modules.order.receipt.ReceiptFragment
import com.garrero.utils.api.useCases.customer.Signup
import com.garrero.utils.api.useCases.restaurant.SubmitOrder
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Phone
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {

    @get:Rule
    val standIn = StandIn()

    private lateinit var main: MainActivity

    // The app's objects outlive a test: its screens leave with it
    @After
    fun close() {
        if (::main.isInitialized) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main)
    }

    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    private inline fun <reified T : Fragment> shown(): T {
        var fragment: T? = null
        StandIn.waitFor("${T::class.simpleName}") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            fragment = navHost.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            fragment?.view != null
        }
        return fragment!!
    }

    // A user who ordered two Chips & Guacamole for pickup at [restaurantId]; the app keeps the order as its recent one,
    // as the checkout does
    private fun orderChipsAndGuacamole(restaurantId: String = "garrero-downtown"): String {
        main = standIn.startApp()
        Signup.execute(User("Ana", "Diaz", "ana@example.com", "secret12", Phone("5125550100"))).blockingGet()
        val order = SubmitOrder.execute(ShoppingCart(restaurantId = restaurantId, fulfillmentMethod = "pickup",
            items = arrayListOf(ShoppingCartItem().apply { id = "item-chips-guac"; quantity = 2 }))).blockingGet().body()!!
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
        assertEquals("$12.99", confirmation.text(R.id.userconfirmation_sv_total_value))
    }

    @Test
    fun theReceiptOrdersTheSameItemsAgainAtItsRestaurant() {
        // The airport's location is open around the clock
        val orderId = orderChipsAndGuacamole("garrero-airport")
        NavHostFragment.findNavController(navHost).navigate(R.id.receiptFragment, ReceiptFragment.getBundle(orderId))

        val receipt = shown<ReceiptFragment>()
        StandIn.waitFor("the order's details") { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); receipt.text(R.id.receipt_sv_total_value).isNotEmpty() }
        assertEquals("$12.99", receipt.text(R.id.receipt_sv_total_value))
        receipt.requireView().findViewById<View>(R.id.receipt_reorder).performClick()

        StandIn.waitFor("the order in the cart") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            MemoryStorage.shoppingCart?.items?.map { it.id to it.quantity } == listOf("item-chips-guac" to 2)
        }
        assertEquals(orderId, MemoryStorage.shoppingCart?.reorderId)
        assertEquals("garrero-airport", MemoryStorage.selectedRestaurant?.id)
    }
}
