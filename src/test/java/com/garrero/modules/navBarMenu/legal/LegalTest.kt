/*
 * Opens the legal list from the navigation bar, checks its four rows in order, then taps the CCPA
 * row and checks that the web view dialog shows its title and loads its address. The rows are read
 * from the RecyclerView's attached children, so only rows laid out by then are counted.
 */
package com.garrero.modules.navBarMenu.legal

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.navBarMenu.pass
import com.garrero.modules.navBarMenu.waitForScreen
import com.garrero.modules.webViewDialog.WebViewContainerDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun theLegalLinksAndTheManifestsOnesOpenInTheWebView() {
        val main = standIn.startApp()
        main.findViewById<View>(R.id.navbar_legal).performClick()
        val list = main.waitForScreen<LegalDialogFragment>().requireView().findViewById<RecyclerView>(R.id.legal_recyclerview)
        pass()

        // childCount counts only the views attached to the list, so this check needs all four rows
        // to be laid out after pass().
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf(R.string.legal_terms_of_service, R.string.legal_privacy_policy, R.string.legal_ccpa,
            R.string.legal_request_account_deletion).map { main.getString(it) },
            rows.map { it.findViewById<TextView>(R.id.il_title).text.toString() })
        // Index 2 is the third row, legal_ccpa, which matches the title and URL checked next.
        rows[2].performClick()

        val page = main.waitForScreen<WebViewContainerDialogFragment>().requireView()
        assertEquals(main.getString(R.string.legal_ccpa), page.findViewById<TextView>(R.id.web_view_container_title).text)
        assertEquals("https://garrero.example/privacy/ccpa", shadowOf(page.findViewById<WebView>(R.id.web_view_container_webview)).lastLoadedUrl)
    }
}
