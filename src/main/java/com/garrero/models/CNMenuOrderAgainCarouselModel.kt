/*
 * Carousel that narrows the inherited items list to order-again cards.
 */
package com.garrero.models

data class CNMenuOrderAgainCarouselModel<R>(
    override val items : List<CNMenuOrderAgainCardModel<R>>
) : CNMenuCarouselModel<R>
