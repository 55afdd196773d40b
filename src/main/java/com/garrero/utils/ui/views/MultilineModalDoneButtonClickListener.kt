/*
 * Done-button handler for the multiline text modal: it reads the current memEdittext text as a
 * String, passes it to the callback, and then dismisses the dialog.
 */
package com.garrero.utils.ui.views

import android.app.Dialog
import android.view.View
import com.garrero.databinding.ModalEdittextMultilineBinding

internal class MultilineModalDoneButtonClickListener(
    private val buttonMethod : (String) -> Unit,
    private val binding : ModalEdittextMultilineBinding,
    private val dialog : Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        buttonMethod(binding.memEdittext.text.toString())
        dialog.dismiss()
    }
}
