/*
 * Called with the typed text, it enables the single-line modal's meButton only while PhoneUtils
 * accepts the text as a valid phone number, and disables it otherwise.
 */
package com.garrero.utils.ui.views

import com.garrero.databinding.ModalEdittextSinglelineBinding
import com.zalrofen.services.utils.PhoneUtils

internal class PhoneModalButtonEnabler(
    private val binding : ModalEdittextSinglelineBinding
) : (String) -> Unit {

    override fun invoke(phoneNumber: String) {
        binding.meButton.isEnabled = PhoneUtils.isValidPhoneNumber(phoneNumber)
    }
}
