package com.garrero.modules.locationPicker.restaurantInfo

import android.widget.LinearLayout

object RestaurantInfoFragmentSetupViewPagerInlinedFilterIsInstanceClosure : (Any?) -> Boolean {
    override fun invoke(obj: Any?) = obj is LinearLayout
}
