package com.zalrofen.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A customer's car for curbside pickup, also an entry of the [VehicleTypes] catalogues.
 * [vehicleType] and [color] are upper case keys such as "SUV" and "WHITE".
 */
data class Vehicle(
        @Json(name = "vehicle_type") var vehicleType: String = "",
        var color: String = "",
        @Json(ignore = true) var isVehicleTypeSelected: Boolean = false,
        @Json(ignore = true) var isColorSelected: Boolean = false
) : Serializable {

    val vehicleText: String
        get() = VehicleTypes.names[vehicleType] ?: vehicleType

    // the catalogue shows no picture of the cars
    @DrawableRes
    val vehicleDrawable: Int? = null

    val colorText: String
        get() = VehicleTypes.names[color] ?: color

    @get:ColorRes
    val vehicleColorValue: Int?
        get() = VehicleTypes.colorValues[color]

    val vehicleInfoText: String
        get() = "$colorText $vehicleText"
}
