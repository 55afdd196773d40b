package com.zalrofen.models

import java.io.Serializable
import java.util.UUID

/**
 * A menu item as the screens show it: its size options and each modifier category with its options,
 * checked as the order-again selection says, else the first size.
 */
class MenuItemUI(item: MenuCategoryItem, val categoryName: String?, modifierCategories: List<MenuModifierCategory>) : Serializable {
    val id: String? = item.id
    val name: String = item.name
    val description: String = item.description
    val price: Double? = item.price ?: item.sizes.mapNotNull { it.price }.minOrNull()
    val image: MenuItemImage? = item.image
    val parentMenuCategoryItem: MenuCategoryItem = item
    var internalUuid: String = UUID.randomUUID().toString()

    val sizeOptions: List<MenuItemCRbtn> = if (item.sizes.size < 2) arrayListOf() else {
        val selectedSizeId = item.userSelection?.selectedSizeId ?: item.sizes.first().id
        ArrayList(item.sizes.map { it.copy(isChecked = it.id == selectedSizeId) })
    }

    val modifiers: List<Pair<MenuModifierCategory, ArrayList<MenuItemCRbtn>>> = item.modifierCategoryIds.mapNotNull { id ->
        modifierCategories.find { it.id == id }
    }.map { category ->
        val selected = item.userSelection?.modifierCategories?.find { it.id == category.id }?.modifiers.orEmpty()
        category to ArrayList(category.modifiers.map { it.copy(isChecked = it.modifierId in selected) })
    }
}
