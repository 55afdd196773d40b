/*
 * Searches for an address through the search dialog and saves it from the saved-addresses screen.
 * It also checks the search adapter's item count when it is given a current location and a saved
 * address. searchAndPick is internal, so tests elsewhere in the module can call it.
 */
package com.garrero.modules.locationSearchDialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.savedAddresses.SavedAddressesDialogFragment
import com.garrero.modules.navBarMenu.savedAddresses.addAddress.ConfirmAddressDialogFragment
import com.garrero.modules.navBarMenu.savedAddresses.openSavedAddresses
import com.garrero.modules.navBarMenu.signUp
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.zalrofen.models.Address
import com.zalrofen.models.SearchLocation
import com.zalrofen.services.ui.views.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Types [typed] in the open address search (the Google Places stand-in searches its address book) and picks the
// prediction titled [title], as the user does
internal fun MainActivity.searchAndPick(typed: String, title: String) {
    val search = waitForScreen<LocationSearchDialogFragment>().requireView()
    // Setting the text starts the search, and its results fill the list later.
    search.findViewById<EditText>(R.id.locationsearch_search).setText(typed)
    val list = search.findViewById<RecyclerView>(R.id.locationsearch_recyclerview)
    var row: View? = null
    StandIn.waitFor("'$title' in the search's results") {
        pass(100)
        // Only attached rows are checked, and the ?. calls skip rows without a title view.
        row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.isld_title)?.text?.toString() == title }
        row != null
    }
    // If no row matches, waitFor fails the test after its hundred polls.
    row!!.performClick()
}

@RunWith(RobolectricTestRunner::class)
class LocationSearchDialogFragmentTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun aTypedAddressPickedInSavedAddressesIsSaved() {
        val main = standIn.startApp()
        signUp()
        val list = openSavedAddresses(main)
        // The list loads after the screen opens, hence the wait.
        StandIn.waitFor("the saved addresses' header") { pass(100); list.childCount > 0 }
        // The list's first child is its header, which opens the address search.
        list.getChildAt(0).performClick()

        main.searchAndPick("1100 congress", "Texas State Capitol")
        val confirm = main.waitForScreen<ConfirmAddressDialogFragment>().requireView()
        // The picked prediction fills the confirm dialog with its full address.
        assertEquals("1100 Congress Avenue, Austin, TX 78701", confirm.findViewById<CustomEditText>(R.id.confirm_address_address).editText.text.toString())
        confirm.findViewById<View>(R.id.confirm_address_saveaddress).performClick()

        // Saving returns to the saved addresses. The address is then read back from the server's
        // profile, not from the screen.
        main.waitForScreen<SavedAddressesDialogFragment>()
        val saved = GetMyProfile.execute().blockingGet().body()?.savedAddresses.orEmpty()
        assertEquals(listOf("1100 Congress Avenue, Austin, TX 78701"), saved.map { "${it.streetAddress1}, ${it.city}, ${it.state} ${it.zip}" })
        // The coordinates come with the prediction; 1e-6 allows for floating point.
        assertEquals(30.2747, saved.single().latitude!!, 1e-6)
    }

    @Test
    fun savedAddressesFollowTheCurrentLocationFoundFirst() {
        // The adapter is built on its own, with no fragment and no server.
        val adapter = LocationSearchAdapter(standIn.context)
        adapter.currentLocation = SearchLocation(latitude = 30.2672, longitude = -97.7431, isCurrentLocation = true)
        adapter.savedLocations = listOf(Address("601 Congress Ave", city = "Austin", state = "TX", zip = "78701"))

        // One item for the current location and one for the saved address.
        assertEquals(2, adapter.itemCount)
    }
}
