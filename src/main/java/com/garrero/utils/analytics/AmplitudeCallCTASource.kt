/*
 * Annotation that limits an annotated String to the two CTA-source labels defined below. Lint then
 * flags any other String passed where it is used.
 */
package com.garrero.utils.analytics

import androidx.annotation.StringDef
import com.garrero.utils.analytics.AmplitudeCallCTASource.Companion.CONFIRMATION_CURBSIDE_BANNER
import com.garrero.utils.analytics.AmplitudeCallCTASource.Companion.CONFIRMATION_RESTAURANT_INFO

/**
 * Runtime retention keeps the annotation visible through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [ CONFIRMATION_RESTAURANT_INFO, CONFIRMATION_CURBSIDE_BANNER ])
annotation class AmplitudeCallCTASource {

    companion object {
        const val CONFIRMATION_RESTAURANT_INFO = "Confirmation - Restaurant Info"
        const val CONFIRMATION_CURBSIDE_BANNER = "Confirmation - Curbside Banner"
    }
}
