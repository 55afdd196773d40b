/*
 * Runtime-retained annotation usable on properties, parameters and types. Its companion holds
 * eight plain string constants, and the annotation itself declares no members.
 */
package com.zalrofen.models

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class DestinationValueType {
    companion object {
        const val Issue = "Issue"
        const val AppVersion = "AppVersion"
        const val Device = "Device"
        const val RestaurantName = "RestaurantName"
        const val OrderNumber = "OrderNumber"
        const val OrderType = "OrderType"
        const val Email = "Email"
        const val Name = "Name"
    }
}
