/*
 * Predicate true only for LinearLayout or its subclasses; null gives false.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.widget.LinearLayout

object IsLinearLayoutFilter : (Any?) -> Boolean {
    override fun invoke(obj: Any?) = obj is LinearLayout
}
