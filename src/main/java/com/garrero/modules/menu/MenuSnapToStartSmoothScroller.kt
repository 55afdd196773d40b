/*
 * Smooth scroller whose vertical scrolls end with the target view aligned to the list's start.
 */
package com.garrero.modules.menu

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class MenuSnapToStartSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
