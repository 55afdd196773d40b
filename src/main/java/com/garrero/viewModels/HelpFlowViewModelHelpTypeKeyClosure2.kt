package com.garrero.viewModels

import androidx.lifecycle.SavedStateHandle

internal class HelpFlowViewModelHelpTypeKeyClosure2(private val savedStateHandle: SavedStateHandle) : () -> String? {
    override fun invoke(): String? = savedStateHandle["htk"]
}
