/*
 * Restricts customer-support contact methods to call or text through a StringDef that lint checks
 * on annotated String parameters.
 */
package com.garrero.utils.analytics

import androidx.annotation.StringDef
import com.garrero.utils.analytics.AmplitudeHelpContactMethod.Companion.CALL
import com.garrero.utils.analytics.AmplitudeHelpContactMethod.Companion.TEXT

@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [ CALL, TEXT ])
annotation class AmplitudeHelpContactMethod {

    companion object {
        const val CALL = "call"
        const val TEXT = "text"
    }
}
