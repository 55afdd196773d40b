/*
 * Finishes setting up the custom tip dialog by registering a dismiss listener that reports leaving
 * the named screen, then showing the dialog.
 */
package com.garrero.modules.checkout

import android.app.Dialog

import com.garrero.databinding.ModalEdittextSinglelineBinding
import com.garrero.utils.embrace.EmbraceUtils

internal class CustomTipModalCreationCallback(
    private val modalName: String
): (ModalEdittextSinglelineBinding, Dialog) -> Unit {
    override fun invoke(
        binding: ModalEdittextSinglelineBinding,
        dialog: Dialog
    ) {
        dialog.apply {
            // The listener is set before show(), so dismissing the dialog in any way reports the
            // exit.
            setOnDismissListener {
                EmbraceUtils.exitScreen(modalName)
            }
            show()
        }
    }

}
