/*
 * App-wide settings from the manifest call: two account page addresses and the payment processor's
 * key.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

data class ManifestInfo(
        @Json(name = "ccpa_url") var ccpaUrl: String? = null,
        @Json(name = "request_account_deletion_url") var requestAccountDeletionUrl: String? = null,
        @Json(name = "payment_processor_key") var paymentProcessorKey: String? = null
)
