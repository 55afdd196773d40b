/*
 * Runs the caller's first-button action, marks no dialog as shown through ModalUtils, then
 * dismisses the dialog.
 */
package com.garrero.utils.ui.views

import android.app.Dialog
import android.view.View

internal class InfoModalPositiveButtonClickListener(
    private val button1Method : () -> Unit,
    private val dialog : Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        button1Method()
        ModalUtils.setDialogShown(false)
        dialog.dismiss()
    }
}
