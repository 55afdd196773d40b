/*
 * A FrameLayout that stores the top system-window inset in SpStorage under "statusH" when window
 * insets are applied, then consumes those insets so its children do not receive them.
 */
package com.garrero.utils.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout
import com.zalrofen.services.storage.SpStorage

class RootView: FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    //Save the status bar height once, then consume the insets
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // When insets are null, handling falls back to the default FrameLayout behaviour.
        return insets?.let {
            // A stored value of 0 counts as not yet saved, so a real top inset of 0 is written
            // again on every pass.
            if (SpStorage.getIntKey(context, "statusH") == 0)
                SpStorage.saveIntKey(context, "statusH", it.systemWindowInsetTop)
            it.consumeSystemWindowInsets()
        } ?: super.onApplyWindowInsets(insets)
    }
}
