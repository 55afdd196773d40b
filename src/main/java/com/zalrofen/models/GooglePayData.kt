package com.zalrofen.models

// the payment data that Google Pay hands back, as JSON
data class GooglePayData(
        var paymentData: String? = null
)
