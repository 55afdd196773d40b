package com.garrero.modules.menu.item

import android.view.View
import com.garrero.databinding.DialogFragmentMenuItemDetailBinding

internal object MenuItemDetailDialogFragmentBindingClosure2 : (View) -> DialogFragmentMenuItemDetailBinding
{
    override fun invoke(view: View): DialogFragmentMenuItemDetailBinding {
        return DialogFragmentMenuItemDetailBinding.bind(view)
    }
}
