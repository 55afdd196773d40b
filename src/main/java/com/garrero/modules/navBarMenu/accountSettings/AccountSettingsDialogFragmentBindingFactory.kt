/*
 * Supplies a function object that binds an already inflated account settings dialog view to its
 * generated binding.
 */
package com.garrero.modules.navBarMenu.accountSettings

import android.view.View

import com.garrero.databinding.DialogFragmentAccountSettingsBinding

internal object AccountSettingsDialogFragmentBindingFactory : (View) -> DialogFragmentAccountSettingsBinding by {
    DialogFragmentAccountSettingsBinding.bind(it)
}
