package com.garrero.viewModels

import androidx.lifecycle.SavedStateHandle

internal class HelpFlowViewModelRestaurantIdClosure2(private val savedStateHandle: SavedStateHandle): () -> String? {
    override fun invoke(): String? = savedStateHandle["rk"]
}
