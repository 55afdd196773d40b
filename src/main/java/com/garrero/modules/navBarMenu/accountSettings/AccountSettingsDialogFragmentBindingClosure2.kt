package com.garrero.modules.navBarMenu.accountSettings

import android.view.View

import com.garrero.databinding.DialogFragmentAccountSettingsBinding

internal object AccountSettingsDialogFragmentBindingClosure2 : (View) -> DialogFragmentAccountSettingsBinding by {
    DialogFragmentAccountSettingsBinding.bind(it)
}
