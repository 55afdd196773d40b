/*
 * Defines integer codes for internal errors, which Android lint limits to these three annotated
 * constants.
 */
package com.zalrofen.models

import androidx.annotation.IntDef

@IntDef(InternalErrorTypes.UNKNOWN, InternalErrorTypes.INVALID_DATA, InternalErrorTypes.NO_DATA)
annotation class InternalErrorTypes {
    companion object {
        const val UNKNOWN = -1
        const val INVALID_DATA = 0
        const val NO_DATA = 1
    }
}
