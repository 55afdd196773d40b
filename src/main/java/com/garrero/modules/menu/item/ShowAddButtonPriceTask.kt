/*
 * Sets the fragment's add-button right-hand text to the final price formatted as currency, using
 * the fragment given to the constructor.
 */
package com.garrero.modules.menu.item

import com.zalrofen.services.extensions.convertToCurrency

/** Shows the final price on the add button */
internal class ShowAddButtonPriceTask(
    private val fragment: MenuItemDetailDialogFragment,
    private val finalPrice: Double
) : (MenuItemDetailDialogFragment) -> Unit
{
    override fun invoke(it: MenuItemDetailDialogFragment) {
        fragment.binding.menuitemAdd.setRightText(finalPrice.convertToCurrency())
    }
}
