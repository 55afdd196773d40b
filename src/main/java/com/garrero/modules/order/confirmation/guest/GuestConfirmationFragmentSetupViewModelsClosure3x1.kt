package com.garrero.modules.order.confirmation.guest

internal class GuestConfirmationFragmentSetupViewModelsClosure3x1(
    private val fragment: GuestConfirmationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
