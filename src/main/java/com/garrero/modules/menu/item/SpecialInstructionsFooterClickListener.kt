/*
 * Opens the special-instructions modal when the footer row is tapped, prefills it from the
 * fragment, and reports the screen view to Amplitude and Embrace.
 */
package com.garrero.modules.menu.item

import android.app.Dialog
import android.view.View
import com.garrero.databinding.ModalEdittextMultilineBinding
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.zalrofen.services.ui.listeners.AdapterClickListener

class SpecialInstructionsFooterClickListener internal constructor(
    private val dialog: Dialog,
    private val fragment: MenuItemDetailDialogFragment,
    private val binding: ModalEdittextMultilineBinding
) : AdapterClickListener {
    override fun onClick(view: View, position: Int) {
        // Taps while the modal is already showing do nothing, so show and analytics calls are not
        // repeated.
        if (!dialog.isShowing) {
            // The adapter's last entry is treated as the footer, and last() throws on an empty
            // list.
            val lastItem = fragment.adapter.list.last()

            (lastItem as? Pair<*, *>)?.let {
                binding.memEdittext.hint = it.first as CharSequence?
                binding.memEdittext.setText(fragment.specialInstructions)
                // Puts the cursor after the saved text, or at 0 when none is saved.
                binding.memEdittext.setSelection(fragment.specialInstructions?.length ?: 0)
            }

            val modalName = "Item Special Instructions"
            // Set before show, so that closing the modal records the screen exit.
            dialog.setOnDismissListener { EmbraceUtils.exitScreen(modalName) }
            dialog.show()
            AmplitudeAnalytics.viewScreen(modalName)
            EmbraceUtils.viewScreen(modalName)
        }
    }
}
