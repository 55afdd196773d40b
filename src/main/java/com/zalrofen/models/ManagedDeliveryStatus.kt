/*
 * Lists the string codes allowed for a managed delivery status, and lint flags any other literal.
 */
package com.zalrofen.models

import androidx.annotation.StringDef

@StringDef(ManagedDeliveryStatus.DEFAULT, ManagedDeliveryStatus.CANCELLED)
annotation class ManagedDeliveryStatus {
    companion object {
        const val DEFAULT = ""
        const val CANCELLED = "cancelled"
    }
}
