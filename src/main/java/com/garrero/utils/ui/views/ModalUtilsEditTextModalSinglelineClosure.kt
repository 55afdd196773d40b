package com.garrero.utils.ui.views

internal object ModalUtilsEditTextModalSinglelineClosure: (String) -> Unit {
    override fun invoke(text: String) {}
}
