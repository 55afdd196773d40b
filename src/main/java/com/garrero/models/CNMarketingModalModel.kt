/*
 * Serializable marketing modal content whose type holds a CNMarketingModalType constant; every
 * text field may be null.
 */
package com.garrero.models

import java.io.Serializable

data class CNMarketingModalModel(
    @CNMarketingModalType
    val type: Int,
    val label: String?,
    val title: String?,
    val body: String?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?
) : Serializable
