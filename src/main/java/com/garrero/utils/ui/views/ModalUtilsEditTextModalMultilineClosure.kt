package com.garrero.utils.ui.views

internal object ModalUtilsEditTextModalMultilineClosure: (String) -> Unit {
    override fun invoke(text: String) {}
}
