package com.garrero.utils.ui.views

internal object ModalUtilsDisplayInfoModalClosure3 : () -> Unit {

    override fun invoke() {}
}
