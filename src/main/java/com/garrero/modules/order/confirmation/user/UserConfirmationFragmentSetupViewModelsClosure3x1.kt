package com.garrero.modules.order.confirmation.user

internal class UserConfirmationFragmentSetupViewModelsClosure3x1(
    private val fragment: UserConfirmationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }

}
