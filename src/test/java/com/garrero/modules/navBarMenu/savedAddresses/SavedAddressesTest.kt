/*
 * Checks the saved addresses dialog: an address added on the server for a new user is listed,
 * changed through the confirm address form and removed by a swipe, and each change is checked both
 * in the list and in the profile from GetMyProfile. openSavedAddresses is internal, so other tests
 * in the module can reach the same list.
 */
package com.garrero.modules.navBarMenu.savedAddresses

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.openFromSideMenu
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.savedAddresses.addAddress.ConfirmAddressDialogFragment
import com.garrero.modules.navBarMenu.signUp
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.utils.api.useCases.customer.AddDeliveryAddress
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.zalrofen.models.Address
import com.zalrofen.services.ui.views.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Opens the saved addresses from the side menu and returns their list
internal fun openSavedAddresses(main: MainActivity) =
    main.openFromSideMenu(main.getString(R.string.navbar_saved_addresses)).let {
        // The result of the side menu call is dropped by let; the list comes from the dialog once
        // waitForScreen returns it.
        main.waitForScreen<SavedAddressesDialogFragment>().requireView().findViewById<RecyclerView>(R.id.saved_addresses_recyclerview)
    }

@RunWith(RobolectricTestRunner::class)
class SavedAddressesTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * Children without an isal_title view give null and are dropped, so only address rows are
     * counted.
     */
    private fun RecyclerView.titles() = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.isal_title)?.text?.toString() }

    // Swipes the row at [position] away, as ItemTouchHelper reports it
    private fun RecyclerView.swipe(position: Int) {
        // single() fails unless exactly one ItemTouchHelper is attached; its private mCallback is
        // read by reflection and onSwiped is called directly, as a left swipe.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    @Test
    fun aSavedAddressIsChangedOnItsFormAndRemoved() {
        val main = standIn.startApp()
        // signUp() returns the new user, whose id is needed to attach the address on the server.
        val userId = signUp().id!!
        AddDeliveryAddress.execute(userId, Address("601 Congress Ave", city = "Austin", state = "TX", zip = "78701",
            latitude = 30.2686, longitude = -97.7425)).blockingGet()
        // The app holds the address before the screen opens: the screen's own refresh may be
        // posted before its io-thread subscription to the user exists, and is then missed
        GetMyProfile.execute().blockingGet()
        val list = openSavedAddresses(main)
        StandIn.waitFor("the address in the list") { pass(100); list.titles().size == 1 }
        assertTrue(list.titles().single().startsWith("601 Congress Ave"))

        // Position 1 is the address; position 0 is a row without a title, since only one title was
        // found.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val confirm = main.waitForScreen<ConfirmAddressDialogFragment>().requireView()
        confirm.findViewById<CustomEditText>(R.id.confirm_address_apt).editText.setText("Suite 5")
        confirm.findViewById<View>(R.id.confirm_address_saveaddress).performClick()

        // The same list view is read after saving, so the saved addresses dialog must keep its
        // view while the form is open.
        main.waitForScreen<SavedAddressesDialogFragment>()
        // The title joins street and apartment, as in 601 Congress Ave, Suite 5; == true turns a
        // missing title into false.
        StandIn.waitFor("the address changed") { pass(100); list.titles().singleOrNull()?.startsWith("601 Congress Ave, Suite 5") == true }
        assertEquals(listOf("Suite 5"), GetMyProfile.execute().blockingGet().body()?.savedAddresses?.map { it.streetAddress2 })

        // The swipe comes after the app goes to the background and back, so the removal is checked
        // on a resumed screen.
        standIn.toBackgroundAndBack()
        list.swipe(1)
        StandIn.waitFor("the address removed") { pass(100); list.titles().isEmpty() }
        assertTrue(GetMyProfile.execute().blockingGet().body()?.savedAddresses.isNullOrEmpty())
    }
}
