/*
 * Drives ModalUtils dialogs in a Robolectric activity and reaches each one through
 * ShadowDialog.getLatestDialog to read its views and click its buttons. ModalUtils keeps a
 * dialog-shown flag and the current loading dialog across calls. For that reason the flag is reset
 * before each test and the loading modal is dismissed at the end of its test. The pager and its
 * indicator view are measured and given an adapter directly.
 */
package com.garrero.utils.ui.views

import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrero.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertNotSame

@RunWith(RobolectricTestRunner::class)
class ModalUtilsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
        setTheme(R.style.AppTheme)
    }

    /**
     * Without this, a dialog an earlier test left flagged as shown would block the next one.
     */
    @Before
    fun reset() = ModalUtils.setDialogShown(false)

    @Test
    fun theInfoModalShowsItsTextAndRunsItsButtonsAction() {
        var confirmed = false
        ModalUtils.displayInfoModal(activity, "Out of service", "We are closed for now.",
            positiveButtonText = "OK", positiveButtonAction = { confirmed = true })
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals("Out of service", dialog.findViewById<TextView>(R.id.mm_title).text)
        assertEquals("We are closed for now.", dialog.findViewById<TextView>(R.id.mm_body).text)
        dialog.findViewById<TextView>(R.id.mm_button_1).performClick()
        // Runs anything the click posted to the main looper before the checks.
        ShadowLooper.idleMainLooper()

        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aSecondInfoModalWaitsUntilTheFirstIsClosed() {
        ModalUtils.displayInfoModal(activity, message = "First")
        val first = ShadowDialog.getLatestDialog()
        ModalUtils.displayInfoModal(activity, message = "Second")
        // While the first modal is up, the second call shows nothing new.
        assertEquals(first, ShadowDialog.getLatestDialog())

        first.findViewById<TextView>(R.id.mm_button_1).performClick()
        // Once the first modal is closed by its button, a new info modal is shown.
        ModalUtils.displayInfoModal(activity, message = "Third")
        assertEquals("Third", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.mm_body).text)
    }

    @Test
    fun theTextInputModalHandsBackWhatWasTyped() {
        var typed: String? = null
        // The call only builds the dialog; the creation callback is where it gets shown.
        ModalUtils.EditTextModalSingleline(activity, "Custom tip", "Done", Gravity.BOTTOM,
            doneButtonClickListener = { typed = it }, creationCallback = { _, dialog -> dialog.show() })
        val dialog = ShadowDialog.getLatestDialog()

        dialog.findViewById<EditText>(R.id.me_edittext).setText("4.50")
        // The done button hands back the text as typed, without parsing it as a number.
        dialog.findViewById<TextView>(R.id.me_button).performClick()

        assertEquals("4.50", typed)
    }

    @Test
    fun aPagerWithOnePageMeasuresAndOneGivenPagesShowsTheirIndicators() {
        val indicator = CNHorizontalPagerIndicatorView(activity).apply { indicatorCount = 1 }
        // With a single indicator the view still measures to the exact width it is given, here
        // 400.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(400, indicator.measuredWidth)

        val pages = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val pager = CNHorizontalPagerView(activity).apply { adapter = pages }
        // Setting the adapter sets the pager's own indicator count to the adapter's item count,
        // here 3.
        assertEquals(3, pager.findViewById<CNHorizontalPagerIndicatorView>(R.id.pager_indicator).indicatorCount)
    }

    @Test
    fun aLoadingModalLeavesWithItsActivity() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ModalUtils.showLoadingModal(first.get())
        val firstModal = ModalUtils.getLoadingDialog()!!

        // Destroying the activity dismisses its loading modal. The next showLoadingModal then
        // builds a new dialog instead of reusing the old one.
        first.pause().stop().destroy()
        assertFalse(firstModal.isShowing)
        ModalUtils.showLoadingModal(activity)
        assertNotSame(firstModal, ModalUtils.getLoadingDialog())
        // Leaves no loading dialog held for later tests.
        ModalUtils.dismissLoadingModal()
    }
}
