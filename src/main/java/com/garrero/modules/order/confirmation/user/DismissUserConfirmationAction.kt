/*
 * Zero-argument function object that dismisses the held user confirmation fragment when invoked.
 */
package com.garrero.modules.order.confirmation.user

internal class DismissUserConfirmationAction(
    private val fragment: UserConfirmationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }

}
