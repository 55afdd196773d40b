/*
 * Promo carousel that narrows the inherited items list to promo cards.
 */
package com.garrero.models

data class CNMenuPromosCarouselModel<R>(
    override val items : List<CNMenuPromoCardModel<R>>
) : CNMenuCarouselModel<R>
