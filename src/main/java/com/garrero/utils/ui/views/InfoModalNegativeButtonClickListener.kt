/*
 * Runs the caller's second-button action, marks no dialog as shown through ModalUtils, then
 * dismisses the dialog.
 */
package com.garrero.utils.ui.views

import android.app.Dialog
import android.view.View

internal class InfoModalNegativeButtonClickListener(
    private val button2Method : () -> Unit,
    private val dialog : Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        button2Method()
        ModalUtils.setDialogShown(false)
        dialog.dismiss()
    }
}
