/*
 * Done-button handler for the phone modal: it reads the meEdittext text as a String, passes it to
 * the callback, and then dismisses the dialog.
 */
package com.garrero.utils.ui.views

import android.app.Dialog
import android.view.View
import com.garrero.databinding.ModalEdittextSinglelineBinding

internal class PhoneModalDoneButtonClickListener(
    private val buttonMethod : (String) -> Unit,
    private val binding : ModalEdittextSinglelineBinding,
    private val dialog : Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        buttonMethod(binding.meEdittext.text.toString())
        dialog.dismiss()
    }
}
