/*
 * A function object that turns an already inflated dialog view into its generated view binding by
 * calling bind.
 */
package com.garrero.modules.menu.item

import android.view.View
import com.garrero.databinding.DialogFragmentMenuItemDetailBinding

internal object MenuItemDetailDialogFragmentBindingFactory : (View) -> DialogFragmentMenuItemDetailBinding
{
    override fun invoke(view: View): DialogFragmentMenuItemDetailBinding {
        return DialogFragmentMenuItemDetailBinding.bind(view)
    }
}
