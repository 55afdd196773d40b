package com.zalrofen.services.extensions

import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem

/*
Merges item into one if the same item is already in shopping cart. Uses the client id to find similar items
 */
fun ShoppingCart.mergeSimilarItemsIntoOne(cartItem: ShoppingCartItem) {
    val currentCartItemQuantity = cartItem.quantity

    //find all items that have the same client id except the current one
    val sameShoppingCartItems = this.items
            .filter { it.internalUuid != cartItem.internalUuid && it.clientId == cartItem.clientId }.toHashSet()

    // Items with no quantity add zero, so 2 plus matches of 3 and none gives 5. If cartItem has no
    // quantity, it stays null.
    cartItem.quantity = currentCartItemQuantity?.let { it + sameShoppingCartItems.sumBy { it.quantity ?: 0 } }
    // cartItem itself is kept because its own uuid was excluded from the matches.
    this.items.removeAll(sameShoppingCartItems)
}

/*
Checks if the passed shoppingCartItem has been already added to shopping cart
 */
fun ShoppingCart.isItemInCart(cartItem: ShoppingCartItem) =
        this
                .items
                .map { it.internalUuid }
                .any { it == cartItem.internalUuid }
