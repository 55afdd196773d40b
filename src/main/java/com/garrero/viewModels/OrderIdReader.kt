/*
 * Returns the string stored under the "ok" key in a SavedStateHandle, or null.
 */
package com.garrero.viewModels

import androidx.lifecycle.SavedStateHandle

internal class OrderIdReader(private val savedStateHandle: SavedStateHandle) : () -> String? {
    override fun invoke(): String? = savedStateHandle["ok"]
}
