/*
 * Zero-argument function object that dismisses the held guest confirmation fragment when invoked.
 */
package com.garrero.modules.order.confirmation.guest

internal class DismissGuestConfirmationAction(
    private val fragment: GuestConfirmationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
