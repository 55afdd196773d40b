/*
 * Supplies a function object that binds an already inflated login and signup dialog view to its
 * generated binding.
 */
package com.garrero.modules.navBarMenu.authorization.login

import android.view.View

import com.garrero.databinding.DialogFragmentLoginSignupBinding

internal object LoginSignupDialogFragmentBindingFactory : (View) -> DialogFragmentLoginSignupBinding by {
    DialogFragmentLoginSignupBinding.bind(it)
}
