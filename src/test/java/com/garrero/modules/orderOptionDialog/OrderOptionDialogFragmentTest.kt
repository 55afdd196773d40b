/*
 * Checks choosing delivery in the home page's order options. deliverTo starts the app with
 * downtown selected, opens the options, taps the switch child tagged delivery, picks a search
 * result and saves it on the confirm address dialog, then returns to the options dialog. set()
 * waits for the delivery range answer before pressing Set. An address in range ends on the home
 * page with delivery stored in the cart; one out of range shows the out-of-zone modal and stores
 * no address.
 */
package com.garrero.modules.orderOptionDialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.locationSearchDialog.searchAndPick
import com.garrero.modules.main.MainActivity
import com.garrero.viewModels.RestaurantViewModel
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.savedAddresses.addAddress.ConfirmAddressDialogFragment
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.services.ui.views.CustomSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// Delivery chosen in the order options of the home page (downtown, 3 miles around), to an address typed in the search
@RunWith(RobolectricTestRunner::class)
class OrderOptionDialogFragmentTest {

    @get:Rule
    val standIn = StandIn()

    // opens the order options, switches to delivery, picks the typed address in the search and confirms it
    private fun deliverTo(typed: String, title: String): OrderOptionDialogFragment {
        val main = standIn.startApp()
        // Whether an address is in range or out of range depends on downtown being the selected
        // location, so the test checks it first.
        assertEquals("garrero-downtown", MemoryStorage.selectedRestaurant?.id)
        main.findViewById<View>(R.id.vrh_pickup_or_delivery_frame).performClick()
        val options = main.waitForScreen<OrderOptionDialogFragment>()
        val switch = options.requireView().findViewById<CustomSwitch>(R.id.orderoptions_switch)
        (0 until switch.childCount).map { switch.getChildAt(it) }.single { it.tag == "delivery" }.performClick()

        main.searchAndPick(typed, title)
        main.waitForScreen<ConfirmAddressDialogFragment>().requireView().findViewById<View>(R.id.confirm_address_saveaddress).performClick()
        return main.waitForScreen<OrderOptionDialogFragment>()
    }

    // presses Set once the server has answered whether the address is in the location's delivery range
    private fun OrderOptionDialogFragment.set() {
        // The provider is scoped to this fragment, so it returns the RestaurantViewModel held for
        // the options dialog.
        val restaurantViewModel = ViewModelProvider(this)[RestaurantViewModel::class.java]
        // Set is pressed only once deliveryArea holds a value.
        StandIn.waitFor("the delivery range") { pass(100); restaurantViewModel.deliveryArea.value != null }
        requireView().findViewById<View>(R.id.orderoptions_set_button).performClick()
        pass()
    }

    @Test
    fun deliveryToATypedAddressInRangeIsSetOnTheHomePage() {
        val options = deliverTo("1100 congress", "Texas State Capitol")
        // The first cell shows the street and city of the picked search result.
        assertEquals("1100 Congress Avenue, Austin", options.requireView().findViewById<TextView>(R.id.orderoptions_first_cell_body_text).text.toString())
        val main = options.requireActivity() as MainActivity
        options.set()

        // The ?. and == true let the check run while the home page's view is not yet in the
        // activity.
        StandIn.waitFor("the home page") { pass(100); main.findViewById<TextView>(R.id.vrh_pickup_or_delivery)?.isShown == true }
        assertEquals("delivery", MemoryStorage.shoppingCart?.orderOptions?.selectedDeliveryType)
        assertEquals("1100 Congress Avenue", MemoryStorage.shoppingCart?.orderOptions?.selectedAddress?.streetAddress1)
        // startsWith accepts any text that follows the word Delivery.
        assertTrue(main.findViewById<TextView>(R.id.vrh_pickup_or_delivery).text.startsWith("Delivery"))
    }

    @Test
    fun anAddressOutOfRangeGetsTheOutOfZoneModal() {
        val options = deliverTo("domain", "The Domain")
        options.set()

        // getLatestDialog gives null until a dialog exists, so the check also requires that it is
        // showing.
        StandIn.waitFor("the out-of-zone modal") { pass(100); ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(options.getString(R.string.outsidedeliveryzone_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.mm_title).text.toString())
        // Out of range, the cart's order options hold no address.
        assertEquals(null, MemoryStorage.shoppingCart?.orderOptions?.selectedAddress)
    }
}
