/*
 * Singleton function that turns an already inflated user confirmation layout view into its view
 * binding through the generated bind method.
 */
package com.garrero.modules.order.confirmation.user

import android.view.View
import com.garrero.databinding.FragmentUserConfirmationBinding

internal object UserConfirmationFragmentBindingFactory : (View) -> FragmentUserConfirmationBinding {

    override fun invoke(view: View): FragmentUserConfirmationBinding =
        FragmentUserConfirmationBinding.bind(view)
}
