package com.zalrofen.models

import java.io.Serializable

// the client that sends a request, e.g. "android_v3"
data class Meta(
        var client: String? = null
) : Serializable
