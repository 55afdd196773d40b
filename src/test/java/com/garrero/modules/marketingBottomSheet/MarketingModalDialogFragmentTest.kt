/*
 * One Robolectric test that opens the menu, taps the overflow button of the promotion row and
 * checks the MarketingModalDialogFragment that appears: its title and body for that promotion, a
 * hidden secondary button, and a primary button that returns the navigation to mainFragment.
 */
package com.garrero.modules.marketingBottomSheet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.navBarMenu.navigation
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.waitForScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketingModalDialogFragmentTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun aPromotionsDetailsShowOverTheMenuUntilOk() {
        val main = standIn.startApp()
        main.findViewById<View>(R.id.vrh_start_order_button).performClick()
        val menu = main.findViewById<RecyclerView>(R.id.menu_list)
        var more: View? = null
        // The promotion row may not be bound yet, so each round lets 100 ms pass and searches the
        // list's views again for the overflow button.
        StandIn.waitFor("the promotion on the menu") { pass(100); more = menu.findViewById(R.id.promo_overflow_button); more != null }

        more!!.performClick()

        val modal = main.waitForScreen<MarketingModalDialogFragment>().requireView()
        assertEquals("10% off with SAVE10", modal.findViewById<TextView>(R.id.marketing_modal_title).text)
        assertEquals("Save 10% on your order with code SAVE10", modal.findViewById<TextView>(R.id.marketing_modal_body).text)
        assertEquals(View.GONE, modal.findViewById<View>(R.id.marketing_modal_secondary_button).visibility)
        modal.findViewById<View>(R.id.marketing_modal_primary_button).performClick()
        // Closing is checked through the nav controller rather than the dialog, by waiting until
        // the current destination is mainFragment again.
        StandIn.waitFor("the menu again") { pass(100); main.navigation().currentDestination?.id == R.id.mainFragment }
    }
}
