/*
 * Keeps display names for car and colour keys and the colour resources, and builds the picker
 * lists from them.
 */
package com.zalrofen.models

import com.zalrofen.R

// the cars and colours a customer picks from for curbside pickup
object VehicleTypes {

    /**
     * One map serves both kinds of key; linkedMapOf keeps this order in the lists built below.
     */
    val names: Map<String, String> = linkedMapOf(
            "SEDAN" to "Sedan", "SUV" to "SUV", "TRUCK" to "Truck", "VAN" to "Van", "COUPE" to "Coupe",
            "WHITE" to "White", "BLACK" to "Black", "SILVER" to "Silver", "GRAY" to "Gray",
            "RED" to "Red", "BLUE" to "Blue", "GREEN" to "Green", "BROWN" to "Brown")

    val colorValues: Map<String, Int> = linkedMapOf(
            "WHITE" to R.color.curbside_white, "BLACK" to R.color.curbside_black,
            "SILVER" to R.color.curbside_silver, "GRAY" to R.color.curbside_gray,
            "RED" to R.color.curbside_red, "BLUE" to R.color.curbside_blue,
            "GREEN" to R.color.curbside_green, "BROWN" to R.color.curbside_brown)

    /**
     * Car types are the names keys with no colour value: SEDAN, SUV, TRUCK, VAN and COUPE. Each
     * call builds fresh Vehicles, so selection flags never carry over between lists.
     */
    val carList: ArrayList<Vehicle>
        get() = ArrayList(names.keys.filter { it !in colorValues }.map { Vehicle(vehicleType = it) })

    val colorList: ArrayList<Vehicle>
        get() = ArrayList(colorValues.keys.map { Vehicle(color = it) })
}
