/*
 * Runtime annotation whose companion holds the destination string constants.
 */
package com.zalrofen.models

@Retention(AnnotationRetention.RUNTIME)
annotation class DestinationType {
    companion object {
        const val CNSUPPORT = "CNSUPPORT"
        const val RESTAURANT = "RESTAURANT"
    }
}
