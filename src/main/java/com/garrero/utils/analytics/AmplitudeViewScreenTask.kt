/*
 * Logs a "View <screen>" Amplitude event with the company id, an optional source and caller
 * properties. It skips the event when the screen matches AmplitudeAnalytics.lastScreenName, so
 * back-to-back views of one screen log once.
 */
package com.garrero.utils.analytics

import com.amplitude.api.Amplitude
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_VIEW_SCREEN
import com.garrero.utils.analytics.AmplitudeProperty.Companion.AP_HQ_ID
import com.garrero.utils.analytics.AmplitudeProperty.Companion.AP_SOURCE
import com.zalrofen.services.utils.AsyncContext
import org.json.JSONObject

internal class AmplitudeViewScreenTask(private val screenName: String, private val source: String?,
                                                   private val additionalProperties: Map<String, Any>?)
    : (AsyncContext<AmplitudeAnalytics>) -> Unit {

    override fun invoke(asyncContext: AsyncContext<AmplitudeAnalytics>) {
        if (screenName != AmplitudeAnalytics.lastScreenName) {
            val eventProperties: MutableMap<String, Any> = hashMapOf(
                    AP_HQ_ID to MyApplication.appContext.getString(R.string.company_id)
            )

            source?.let { eventProperties[AP_SOURCE] = it }
            // Applied after the source, so caller keys override the company id or source.
            additionalProperties?.let { eventProperties.putAll(it) }

            Amplitude.getInstance().logEvent("$AET_VIEW_SCREEN $screenName", JSONObject(eventProperties))
            // Updated only after logging, so Menu, Menu, Cart, Menu logs three events; a different
            // screen in between lets the same screen log again.
            AmplitudeAnalytics.lastScreenName = screenName
        }
    }
}
