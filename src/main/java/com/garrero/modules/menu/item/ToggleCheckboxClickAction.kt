/*
 * A click action that flips the row's checkbox between checked and unchecked, whatever view was
 * clicked.
 */
package com.garrero.modules.menu.item

import android.view.View
import com.garrero.databinding.ItemMenuItemDetailCheckboxBinding

internal class ToggleCheckboxClickAction(
    private val binding: ItemMenuItemDetailCheckboxBinding
) : (View) -> Unit
{
    override fun invoke(view: View)
    {
        binding.imidcCheckbox.isChecked = !binding.imidcCheckbox.isChecked
    }
}
