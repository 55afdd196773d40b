package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * An option of a menu item that the customer checks: a size ([id] is the size's menu item id)
 * or a modifier ([modifierId]).
 */
data class MenuItemCRbtn(
        var id: String? = null,
        var name: String = "",
        var price: Double? = null,
        @Json(name = "modifier_id") var modifierId: String? = null,
        @Json(ignore = true) var isChecked: Boolean = false
) : Serializable
