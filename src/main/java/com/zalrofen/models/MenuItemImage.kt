/*
 * Wraps the address of a menu item's cropped picture.
 */
package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

data class MenuItemImage(
        @Json(name = "cropped_url") var croppedUrl: String? = null
) : Serializable
