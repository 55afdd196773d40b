package com.garrero.modules.order.receipt

import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart

/**
 * Switches the cart to pickup. If already validated, the reorder is validated again; otherwise
 * menu changes are observed and the restaurant is selected.
 */
internal class SwitchToPickupAction(private val shoppingCart: ShoppingCart, private val isValidated: Boolean, private val fragment: ReceiptFragment,
                                   private val selectedRestaurant: Restaurant): () -> Unit {
    override fun invoke() {
        // Set before either branch, so validation and the menu observer both see pickup.
        shoppingCart.fulfillmentMethod = "pickup"
        when {
            isValidated -> fragment.validateForReOrder()
            else -> {
                // The observer is tied to the view lifecycle and is registered before
                // selectedRestaurant changes.
                fragment.memoryStorageViewModel.menuChangedStorage.observe(fragment.viewLifecycleOwner, fragment.menuChangeObserver)
                MemoryStorage.selectedRestaurant = selectedRestaurant
            }
        }
    }
}
