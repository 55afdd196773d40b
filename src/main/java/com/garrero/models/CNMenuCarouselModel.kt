/*
 * Sealed contract for menu carousels, exposing their cards, which share payload type R.
 */
package com.garrero.models

import java.io.Serializable

sealed interface CNMenuCarouselModel <R> : Serializable{

    val items : List<CNMenuCardModel<R>>

}
