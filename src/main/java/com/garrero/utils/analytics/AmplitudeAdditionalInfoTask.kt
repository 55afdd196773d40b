/*
 * Logs one Amplitude event named after the screen plus AET_ADDITIONAL_INFO. It carries the company
 * id, whether the selected restaurant offers delivery now, and whether it is open for the cart's
 * current fulfillment method. Both flags are read from MemoryStorage when invoke runs, not when
 * the task is built, and are false when no restaurant is selected.
 */
package com.garrero.utils.analytics

import com.amplitude.api.Amplitude
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_ADDITIONAL_INFO
import com.garrero.utils.analytics.AmplitudeProperty.Companion.AP_HAS_DELIVERY
import com.garrero.utils.analytics.AmplitudeProperty.Companion.AP_HQ_ID
import com.garrero.utils.analytics.AmplitudeProperty.Companion.AP_IS_OPEN
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Restaurant
import com.zalrofen.services.utils.AsyncContext
import com.zalrofen.services.utils.RestaurantUtils
import org.json.JSONObject

internal class AmplitudeAdditionalInfoTask(private val additionalProperties: Map<String, Any>?,
                                                       private val screenName: String)
    : (AsyncContext<AmplitudeAnalytics>) -> Unit {

    override fun invoke(asyncContext: AsyncContext<AmplitudeAnalytics>) {
        val eventProperties: MutableMap<String, Any> = hashMapOf(
                AP_HQ_ID to MyApplication.appContext.getString(R.string.company_id),
                AP_HAS_DELIVERY to (restaurant@{
                    val restaurant: Restaurant? = MemoryStorage.selectedRestaurant
                    restaurant ?: return@restaurant false
                    return@restaurant RestaurantUtils.isAvailableNowForASAP(restaurant, "delivery")
                }).invoke(),
                AP_IS_OPEN to (restaurant@{
                    val restaurant: Restaurant? = MemoryStorage.selectedRestaurant
                    restaurant ?: return@restaurant false
                    // The method comes from the cart's fulfillment method, then its selected
                    // delivery type, then "pickup" when the cart or both fields are null.
                    return@restaurant RestaurantUtils.isAvailableNowForASAP(restaurant, MemoryStorage.shoppingCart?.fulfillmentMethod
                            ?: MemoryStorage.shoppingCart?.orderOptions?.selectedDeliveryType
                            ?: "pickup")
                }).invoke()
        )

        // Caller properties are added last, so a key equal to a default one overwrites it.
        if (additionalProperties != null)
            eventProperties.putAll(additionalProperties)

        Amplitude.getInstance().logEvent("$screenName $AET_ADDITIONAL_INFO", JSONObject(eventProperties))
    }
}
