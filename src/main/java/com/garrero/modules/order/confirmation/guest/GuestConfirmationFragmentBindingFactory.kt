/*
 * Singleton function that turns an already inflated guest confirmation layout view into its view
 * binding through the generated bind method.
 */
package com.garrero.modules.order.confirmation.guest

import android.view.View
import com.garrero.databinding.FragmentGuestConfirmationBinding

internal object GuestConfirmationFragmentBindingFactory : (View) -> FragmentGuestConfirmationBinding {

    override fun invoke(view: View): FragmentGuestConfirmationBinding =
        FragmentGuestConfirmationBinding.bind(view)
}
