/*
 * Defines the single allowed generic-select source, log_in_and_save, as a StringDef so lint checks
 * annotated String parameters.
 */
package com.garrero.utils.analytics

import androidx.annotation.StringDef
import com.garrero.utils.analytics.AmplitudeGenericSelectEventSource.Companion.LOG_IN_AND_SAVE

@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [ LOG_IN_AND_SAVE ])
annotation class AmplitudeGenericSelectEventSource {

    companion object {
        const val LOG_IN_AND_SAVE = "log_in_and_save"
    }
}
