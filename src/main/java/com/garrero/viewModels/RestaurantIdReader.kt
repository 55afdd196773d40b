/*
 * Returns the string stored under the "rk" key in a SavedStateHandle, or null.
 */
package com.garrero.viewModels

import androidx.lifecycle.SavedStateHandle

internal class RestaurantIdReader(private val savedStateHandle: SavedStateHandle): () -> String? {
    override fun invoke(): String? = savedStateHandle["rk"]
}
