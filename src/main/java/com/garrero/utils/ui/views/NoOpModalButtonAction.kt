/*
 * A function that does nothing, for places that require a modal button action.
 */
package com.garrero.utils.ui.views

internal object NoOpModalButtonAction : () -> Unit {

    override fun invoke() {}
}
