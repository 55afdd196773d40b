/*
 * Loads a restaurant menu, then caches it in MemoryStorage after building its item UI data. Debug
 * builds fetch a sample menu keyed by the company_id string. Other builds fetch the real menu for
 * restaurantId and menuTime.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.BuildConfig
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.utils.api.API
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.RestaurantMenu

import io.reactivex.Single

import retrofit2.Response

object GetRestaurantMenu {
    fun execute(restaurantId: String, menuTime: String): Single<Response<RestaurantMenu>> =
        (if (BuildConfig.BUILD_TYPE == "debug")
            API.restaurant.getRestaurantSampleMenu(MyApplication.appContext.getString(R.string.company_id))
        else
            API.restaurant.getRestaurantMenu(restaurantId, menuTime))
            .map(::storeRestaurantMenu)

    private fun storeRestaurantMenu(response :Response<RestaurantMenu>):Response<RestaurantMenu> {
        // A null body stores null and clears any earlier cached menu. apply runs buildMenuItemsUI
        // before the assignment, so a stored menu has always been built.
        MemoryStorage.restaurantMenu = response.body()?.apply { buildMenuItemsUI() }
        return response
    }
}
