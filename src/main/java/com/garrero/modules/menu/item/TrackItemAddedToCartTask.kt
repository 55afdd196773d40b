/*
 * Sends one add-to-cart event to Amplitude and one to mParticle for a single cart item. Each event
 * carries the item, the cart, the fragment's restaurant, and whether the item detail was opened
 * from checkout.
 */
package com.garrero.modules.menu.item

import com.garrero.modules.checkout.CheckoutFragment
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.utils.AsyncContext

/** Tracks the add-to-cart event in Amplitude and mParticle */
internal class TrackItemAddedToCartTask(
    private val shoppingCartItem: ShoppingCartItem,
    private val shoppingCart: ShoppingCart?,
    private val fragment: MenuItemDetailDialogFragment
) : (AsyncContext<MenuItemDetailDialogFragment>) -> Unit
{
    override fun invoke(asyncContext: AsyncContext<MenuItemDetailDialogFragment>) {
        // The login flag is true when MemoryStorage holds a user; the checkout flag is true only
        // when the opener name equals CheckoutFragment's simple class name.
        AmplitudeAnalytics.addToCart(
            shoppingCartItem,
            shoppingCart,
            fragment.retrieveRestaurant(),
            MemoryStorage.user != null,
            fragment.retrieveOpenedFrom() == CheckoutFragment::class.simpleName,
            "menu_item_details"
        )

        // mParticle receives the same screen name and checkout flag in a different argument order,
        // and gets no login flag.
        MParticleAnalytics.addToCart(
            shoppingCartItem,
            shoppingCart,
            fragment.retrieveRestaurant(),
            "menu_item_details",
            fragment.retrieveOpenedFrom() == CheckoutFragment::class.simpleName
        )
    }
}
