/*
 * Returns the string stored under the "htk" key in a SavedStateHandle, or null.
 */
package com.garrero.viewModels

import androidx.lifecycle.SavedStateHandle

internal class HelpTypeKeyReader(private val savedStateHandle: SavedStateHandle) : () -> String? {
    override fun invoke(): String? = savedStateHandle["htk"]
}
