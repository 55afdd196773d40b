/*
 * Restricts generic-select event names to the two StringDef values, login and not_now, which lint
 * checks on annotated String parameters.
 */
package com.garrero.utils.analytics

import androidx.annotation.StringDef
import com.garrero.utils.analytics.AmplitudeGenericSelectEventName.Companion.LOGIN
import com.garrero.utils.analytics.AmplitudeGenericSelectEventName.Companion.NOT_NOW

@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [ LOGIN, NOT_NOW ])
annotation class AmplitudeGenericSelectEventName {

    companion object {
        const val LOGIN = "login"
        const val NOT_NOW = "not_now"
    }
}
