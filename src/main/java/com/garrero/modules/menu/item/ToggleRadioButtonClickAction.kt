/*
 * A click action that flips the row's radio button checked state on each call, whatever view was
 * clicked.
 */
package com.garrero.modules.menu.item

import android.view.View
import com.garrero.databinding.ItemMenuItemDetailRadiobuttonBinding

internal class ToggleRadioButtonClickAction(
    private val binding: ItemMenuItemDetailRadiobuttonBinding
) : (View) -> Unit
{
    override fun invoke(view: View)
    {
        binding.imidrRadibutton.isChecked = !binding.imidrRadibutton.isChecked
    }
}
