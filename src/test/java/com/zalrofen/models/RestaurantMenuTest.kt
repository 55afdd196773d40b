/*
 * Checks RestaurantMenu.buildMenuItemsUI, which sorts categories and gives each item a MenuItemUI.
 * Each UI holds the item's size options and its modifier categories, looked up by id. The second
 * test checks that such a UI keeps its checked state through Java serialization.
 */
package com.zalrofen.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class RestaurantMenuTest {

    /**
     * The one modifier category that both items name by id, with two modifiers.
     */
    private val sauces = MenuModifierCategory("Sauces", maxQuantity = 2, modifiers = listOf(
            MenuItemCRbtn(name = "Salsa", modifierId = "m1"), MenuItemCRbtn(name = "Queso", price = 1.5, modifierId = "m2"))).apply { id = "sauces" }

    private fun item(id: String, name: String, sizes: List<MenuItemCRbtn> = listOf(), selection: UserSelection? = null) =
            MenuCategoryItem(name, price = 8.0, sizes = sizes, modifierCategoryIds = listOf("sauces"), userSelection = selection).apply { this.id = id }

    private val sizes = listOf(MenuItemCRbtn("s1", "Small", 7.0), MenuItemCRbtn("s2", "Large", 9.0))

    @Test
    fun buildsItemUIsInCategoryOrderWithSizesAndModifiers() {
        val drinks = MenuCategory("Drinks", sortOrder = 2, items = listOf(item("d1", "Soda")))
        val tacos = MenuCategory("Tacos", sortOrder = 1, items = listOf(item("t1", "Taco", sizes)))
        val menu = RestaurantMenu(listOf(drinks, tacos), listOf(sauces))

        menu.buildMenuItemsUI()

        assertEquals(listOf("Tacos", "Drinks"), menu.sortedMenuCategories!!.map { it.name })
        val taco = tacos.menuItemUIs.single()
        // With no earlier choice, the first size is checked and the rest are not.
        assertEquals(listOf("s1" to true, "s2" to false), taco.sizeOptions.map { it.id to it.isChecked })
        assertEquals("Tacos", taco.categoryName)
        // Each modifier category id of the item is paired with the category and with the UI's own
        // modifier entries.
        assertEquals(sauces, taco.modifiers.single().first)
        assertEquals(listOf("m1", "m2"), taco.modifiers.single().second.map { it.modifierId })
        assertTrue(drinks.menuItemUIs.single().sizeOptions.isEmpty())
    }

    @Test
    fun orderAgainItemsCheckTheLastChoicesAndSurviveADeepCopy() {
        // The earlier choice for this item: the large size and the Queso modifier in the sauces
        // category.
        val selection = UserSelection(selectedSizeId = "s2", modifierCategories = arrayListOf(MenuItemCategory(arrayListOf("m2")).apply { id = "sauces" }))
        val menu = RestaurantMenu(listOf(MenuCategory("Order again", items = listOf(item("t1", "Taco", sizes, selection)))), listOf(sauces))
        menu.buildMenuItemsUI()
        val ui = menu.menuCategories!!.single().menuItemUIs.single()

        // Writing the UI out and reading it back through object streams makes a deep copy, which
        // needs MenuItemUI and everything it holds to be Serializable.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(ui) } }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as MenuItemUI }

        assertEquals(listOf(false, true), copy.sizeOptions.map { it.isChecked })
        assertEquals(listOf(false, true), copy.modifiers.single().second.map { it.isChecked })
        // The shared category's modifiers stay unchecked, so the UI checked its own copies, not
        // them.
        assertEquals(listOf(false, false), sauces.modifiers.map { it.isChecked })
    }
}
