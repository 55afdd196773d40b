package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Menu display settings from the server: a disclaimer, and whether and with what text special
 * instructions are offered.
 */
data class DisplayProperties(
        @Json(name = "menu_disclaimer") var menuDisclaimer: String? = null,
        @Json(name = "enable_special_instructions") var enableSpecialInstructions: Boolean? = null,
        @Json(name = "special_instruction_text") var specialInstructionText: String? = null
) : Serializable
