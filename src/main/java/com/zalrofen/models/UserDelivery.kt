package com.zalrofen.models

import java.io.Serializable

// a customer's delivery addresses, and the one an order goes to
data class UserDelivery(
        var addresses: ArrayList<Address>? = arrayListOf(),
        var address: Address? = null
) : Serializable
