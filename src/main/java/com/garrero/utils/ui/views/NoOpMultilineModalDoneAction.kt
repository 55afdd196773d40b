/*
 * A text callback that ignores its argument, for the multiline modal's done action.
 */
package com.garrero.utils.ui.views

internal object NoOpMultilineModalDoneAction: (String) -> Unit {
    override fun invoke(text: String) {}
}
