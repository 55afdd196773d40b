/*
 * Declares the three Int location picker states, and an annotation that marks values holding one
 * of them.
 */
package com.garrero.viewModels

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class LocationPickerViewModelState {
    companion object {
        const val DISPLAY_ERROR = 0
        const val DISPLAY_LOADING = 1
        const val DISPLAY_UPDATED_LOCATION = 2
    }
}
