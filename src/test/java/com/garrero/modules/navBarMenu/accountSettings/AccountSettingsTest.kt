/*
 * Robolectric tests of the account settings screen for a user made by the signUp helper and opened
 * from the side menu. Edits go through the screen's fields and save button, and results are read
 * from MemoryStorage.user and the screen's error views. A valid change is saved and closes the
 * screen, an invalid phone leaves the stored one, and an email used by another account brings up
 * the server's error in a modal.
 */
package com.garrero.modules.navBarMenu.accountSettings

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.navigation
import com.garrero.modules.navBarMenu.openFromSideMenu
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.signUp
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.services.ui.views.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * Returns the inner EditText of a CustomEditText, the view that typed text goes into.
     */
    private fun View.field(id: Int) = findViewById<CustomEditText>(id).editText

    private fun openAccountSettings(main: MainActivity): View {
        main.openFromSideMenu(main.getString(R.string.navbar_accountsettings))
        return main.waitForScreen<AccountSettingsDialogFragment>().requireView()
    }

    @Test
    fun theCustomerChangesTheirNamePhoneAndPromotions() {
        val main = standIn.startApp()
        signUp()
        val settings = openAccountSettings(main)
        assertEquals("Ana", settings.field(R.id.account_settings_firstname).text.toString())
        assertEquals("ana@example.com", settings.field(R.id.account_settings_email).text.toString())

        // The notifications switch saves on its own, without the save button, so the opt-out is
        // waited for before the other fields change.
        settings.findViewById<CompoundButton>(R.id.account_settings_notifications).performClick()
        StandIn.waitFor("the opt-out saved") { MemoryStorage.user?.isOptout == true }
        settings.field(R.id.account_settings_firstname).setText("Anna")
        settings.field(R.id.account_settings_phone).setText("5125550199")
        settings.findViewById<View>(R.id.account_settings_save).performClick()

        StandIn.waitFor("the profile saved") { MemoryStorage.user?.firstName == "Anna" }
        assertEquals("5125550199", MemoryStorage.user?.phone?.number)
        StandIn.waitFor("the settings closed") { main.navigation().currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun anInvalidPhoneIsNotSaved() {
        val main = standIn.startApp()
        signUp()
        val settings = openAccountSettings(main)

        // Three digits fail the screen's phone check, so the stored number must stay the one given
        // at sign-up.
        settings.field(R.id.account_settings_phone).setText("555")
        settings.findViewById<View>(R.id.account_settings_save).performClick()
        pass()

        assertEquals("Please enter a valid phone number.", settings.findViewById<CustomEditText>(R.id.account_settings_phone)
            .findViewById<TextView>(com.zalrofen.R.id.ce_underline_error).text)
        assertEquals("5125550100", MemoryStorage.user?.phone?.number)
    }

    @Test
    fun anEmailOfAnotherAccountShowsTheServersError() {
        val main = standIn.startApp()
        // The other account is signed up first, and the second signUp leaves the default user
        // logged in.
        signUp("bo@example.com")
        signUp()
        val settings = openAccountSettings(main)

        settings.field(R.id.account_settings_email).setText("bo@example.com")
        settings.findViewById<View>(R.id.account_settings_save).performClick()

        StandIn.waitFor("the error modal") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.mm_body) != null }
        assertEquals("An account already exists for this email",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.mm_body).text)
        // After the refusal the stored email is still the user's own.
        assertEquals("ana@example.com", MemoryStorage.user?.email)
    }
}
