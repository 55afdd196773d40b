package com.zalrofen.models

import java.io.Serializable

// the modifiers, by id, that a cart item has of one modifier category; the server answers them as [selections]
data class MenuItemCategory(
        var modifiers: ArrayList<String> = arrayListOf(),
        var name: String = "",
        var selections: List<Selection> = listOf()
) : BaseModel() {

    data class Selection(var id: String? = null) : Serializable
}
