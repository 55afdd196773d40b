/*
 * Robolectric tests of logging in, signing up and resetting the password through the screens that
 * the side menu opens. Screens are reached as the user reaches them, through the side menu, a link
 * in the login text and buttons, and results are read from MemoryStorage.user, error views and
 * direct Login calls. One test rebuilds the app's memory and API client to check that the session
 * outlives a restart. The reset tests capture System.out to read the verification code that was
 * sent, then enter that code, or one made to differ from it, in the change-password form.
 */
package com.garrero.modules.navBarMenu.authorization

import android.view.View
import android.widget.TextView
import com.garrero.R
import com.garrero.modules.navBarMenu.closeTheApp
import com.garrero.StandIn
import com.garrero.modules.navBarMenu.authorization.login.LoginSignupDialogFragment
import com.garrero.modules.navBarMenu.authorization.resetPassword.ChangePasswordDialogFragment
import com.garrero.modules.navBarMenu.authorization.resetPassword.ResetPasswordDialogFragment
import com.garrero.modules.navBarMenu.authorization.signup.SignupEmailDialogFragment
import com.garrero.modules.navBarMenu.clickLink
import com.garrero.modules.navBarMenu.navigation
import com.garrero.modules.navBarMenu.openFromSideMenu
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.services.ui.views.CustomEditText
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.signUp
import com.garrero.utils.api.API
import com.garrero.utils.AppUtils
import com.zalrofen.services.api.managers.ApiManager
import com.garrero.utils.api.useCases.customer.Login
import com.zalrofen.models.Authentication
import java.io.OutputStream
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginSignupTest {

    @get:Rule
    val standIn = StandIn()

    /**
     * Types into the CustomEditText's inner EditText.
     */
    private fun View.type(id: Int, text: String) = findViewById<CustomEditText>(id).editText.setText(text)

    @Test
    fun aNewCustomerSignsUpByEmailIsStillLoggedInAtTheNextStartAndLogsOut() {
        val main = standIn.startApp()
        main.openFromSideMenu(main.getString(R.string.navbar_login))
        // The Sign Up link in the login text switches the same LoginSignupDialogFragment to offer
        // the sign-up button, which is why the screen is waited for a second time.
        main.waitForScreen<LoginSignupDialogFragment>().requireView().findViewById<TextView>(R.id.login_signup).clickLink("Sign Up")
        main.waitForScreen<LoginSignupDialogFragment>().requireView().findViewById<View>(R.id.signup_button).performClick()

        val signup = main.waitForScreen<SignupEmailDialogFragment>().requireView()
        signup.type(R.id.signup_email_firstname, "Ana")
        signup.type(R.id.signup_email_lastname, "Diaz")
        signup.type(R.id.signup_email_email, "ana@example.com")
        signup.type(R.id.signup_email_phone, "5125550100")
        signup.type(R.id.signup_email_password, "secret123")
        signup.findViewById<View>(R.id.signup_email_button).performClick()

        // The sign-up finishes asynchronously, so the test waits for the stored user.
        StandIn.waitFor("the signed-up user") { MemoryStorage.user?.email == "ana@example.com" }

        // the app starts anew: what it held in memory is gone, its session is read back from storage
        closeTheApp()
        MemoryStorage.logout()
        // The API client is built again as at start-up, with the app's base URL and user agent.
        API.initApi(standIn.context, ApiManager(standIn.context, main.getString(R.string.garrero_baseurl), AppUtils.getUserAgent(standIn.context), false))
        val next = standIn.startApp()
        assertEquals("ana@example.com", MemoryStorage.user?.email)

        // Logout is an option only of the logged-in side menu, and afterwards the last call must
        // find login listed again.
        next.openFromSideMenu(next.getString(R.string.navbar_logout))
        assertNull(MemoryStorage.user)
        next.openFromSideMenu(next.getString(R.string.navbar_login))
    }

    @Test
    fun signUpGoesNoFurtherThanTheFirstInvalidField() {
        val main = standIn.startApp()
        main.openFromSideMenu(main.getString(R.string.navbar_login))
        main.waitForScreen<LoginSignupDialogFragment>().requireView().findViewById<TextView>(R.id.login_signup).clickLink("Sign Up")
        main.waitForScreen<LoginSignupDialogFragment>().requireView().findViewById<View>(R.id.signup_button).performClick()
        val signup = main.waitForScreen<SignupEmailDialogFragment>().requireView()

        signup.type(R.id.signup_email_firstname, "Ana")
        signup.type(R.id.signup_email_lastname, "Diaz")
        // The email, invalid here, is the first bad field in the form's order, and the phone is
        // also left empty; only the email's error is expected and no user may be stored.
        signup.type(R.id.signup_email_email, "ana@example")
        signup.type(R.id.signup_email_password, "secret123")
        signup.findViewById<View>(R.id.signup_email_button).performClick()
        pass()

        assertEquals("Please enter a valid email address.", signup.findViewById<CustomEditText>(R.id.signup_email_email)
            .findViewById<TextView>(com.zalrofen.R.id.ce_underline_error).text)
        assertNull(MemoryStorage.user)
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        val main = standIn.startApp()
        main.openFromSideMenu(main.getString(R.string.navbar_login))
        val login = main.waitForScreen<LoginSignupDialogFragment>().requireView()

        login.type(R.id.login_email, "nobody@example.com")
        login.type(R.id.login_password, "wrong")
        login.findViewById<View>(R.id.login_button).performClick()

        val error = login.findViewById<TextView>(R.id.login_error)
        StandIn.waitFor("the login error") { error.visibility == View.VISIBLE }
        assertEquals("Incorrect email or password", error.text)
        assertNull(MemoryStorage.user)
    }

    // Opens the login's "Forgot password?", asks for a code for [email] and returns the code the server sent
    private fun askForAResetCode(main: MainActivity, email: String): String {
        main.openFromSideMenu(main.getString(R.string.navbar_login))
        // The password field's secondary label is the Forgot password? action.
        main.waitForScreen<LoginSignupDialogFragment>().requireView().findViewById<CustomEditText>(R.id.login_password)
            .findViewById<View>(com.zalrofen.R.id.ce_secondary_label).performClick()
        val reset = main.waitForScreen<ResetPasswordDialogFragment>().requireView()
        reset.type(R.id.reset_password_email, email)
        val out = System.out
        val sent = ByteArrayOutputStream()
        // System.out is teed, so every byte still reaches the console and is also copied into
        // sent, which lets the printed code be read back.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = out.write(b).also { sent.write(b) }
        }, true))
        // The finally block restores the real System.out even if the wait for the change-password
        // screen fails.
        try {
            reset.findViewById<View>(R.id.reset_password_button).performClick()
            main.waitForScreen<ChangePasswordDialogFragment>()
        } finally {
            System.setOut(out)
        }
        // The code is the run of digits after the line that names the email; if no such line was
        // printed, find returns null and !! fails the test.
        return Regex("verification code for $email: (\\d+)").find(sent.toString())!!.groupValues[1]
    }

    // Signs Ana up and out, starts the app, asks for a reset code from the login and sends the change-password form
    // with the code that [typed] makes of the one sent and a new password; returns the app and that form
    private fun changePassword(typed: (String) -> String): Pair<MainActivity, View> {
        signUp()
        // After the sign-up, the user is logged out in memory and the API's cookies are dropped,
        // so the reset starts with no session.
        MemoryStorage.logout()
        API.cookieManager.removeAllCookies()
        val main = standIn.startApp()
        val code = askForAResetCode(main, "ana@example.com")

        // Going to the background and back before the form is filled checks that the
        // change-password screen keeps the email it was opened with.
        standIn.toBackgroundAndBack()
        val change = main.waitForScreen<ChangePasswordDialogFragment>().requireView()
        assertEquals("ana@example.com", change.findViewById<CustomEditText>(R.id.change_password_email).editText.text.toString())
        change.type(R.id.change_password_verification_code, typed(code))
        change.type(R.id.change_password_password, "newsecret1")
        change.findViewById<View>(R.id.change_password_button).performClick()
        return main to change
    }

    @Test
    fun theCodeSentToResetThePasswordSetsANewOneAndLogsIn() {
        // Only the activity is taken from the returned pair.
        val (main) = changePassword { code -> code }

        StandIn.waitFor("the user logged in") { MemoryStorage.user?.email == "ana@example.com" }
        StandIn.waitFor("the main screen") { main.navigation().currentDestination?.id == R.id.mainFragment }
        // A login with the new password answers 200, which shows the reset set the new password.
        assertEquals(200, Login.execute(Authentication(1, "ana@example.com", "newsecret1")).blockingGet().code())
    }

    @Test
    fun aWrongCodeShowsTheServersError() {
        // Makes a code sure to differ from the one sent: 000000, unless that was the code sent, in
        // which case 000001.
        val (_, change) = changePassword { code -> if (code == "000000") "000001" else "000000" }

        val error = change.findViewById<TextView>(R.id.change_password_error)
        StandIn.waitFor("the error") { error.visibility == View.VISIBLE }
        assertEquals("Invalid verification code", error.text)
        assertNull(MemoryStorage.user)
        // The old password still logs in, so the failed reset changed nothing.
        assertEquals(200, Login.execute(Authentication(1, "ana@example.com", "secret123")).blockingGet().code())
    }
}
