/*
 * A text callback that ignores its argument, for the single-line modal's done action.
 */
package com.garrero.utils.ui.views

internal object NoOpSinglelineModalDoneAction: (String) -> Unit {
    override fun invoke(text: String) {}
}
