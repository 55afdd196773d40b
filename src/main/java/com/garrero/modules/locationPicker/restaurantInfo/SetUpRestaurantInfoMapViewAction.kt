package com.garrero.modules.locationPicker.restaurantInfo

import android.os.Bundle

internal class RestaurantInfoFragmentOnViewCreatedClosure2x2(private val fragment: RestaurantInfoFragment, private val savedInstanceState: Bundle?): () -> Unit {

    override fun invoke() {
        fragment.binding.restaurantinfoMapview.getMapAsync(fragment)
        fragment.binding.restaurantinfoMapview.onCreate(savedInstanceState)
    }
}
