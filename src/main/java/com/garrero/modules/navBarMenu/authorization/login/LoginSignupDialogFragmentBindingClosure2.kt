package com.garrero.modules.navBarMenu.authorization.login

import android.view.View

import com.garrero.databinding.DialogFragmentLoginSignupBinding

internal object LoginSignupDialogFragmentBindingClosure2 : (View) -> DialogFragmentLoginSignupBinding by {
    DialogFragmentLoginSignupBinding.bind(it)
}
