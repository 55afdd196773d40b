/*
 * Builds the data for a restaurant menu screen by requesting the restaurant's menu and the
 * customer's order-again menu in parallel and merging both into one result. execute zips the two
 * requests; only an InternalError from the restaurant menu request turns the result into a
 * failure, and any other outcome is passed on as whatever valueOrNull gives for each menu. The
 * merged menus become a flat, mixed-type display list and a list of non-empty categories. Each
 * order-again card carries a ShoppingCartItem rebuilt from the customer's previous selection.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.BuildConfig
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.models.CNMenuOrderAgainCardModel
import com.garrero.models.CNMenuOrderAgainCarouselModel
import com.garrero.models.CNMenuPromoCardModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.garrero.models.DefaultHeaderData
import com.garrero.models.FocusedHeaderData
import com.garrero.utils.api.API
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Discount
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuCategoryItem
import com.zalrofen.models.MenuItemCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.errorOrNull
import com.zalrofen.services.extensions.toCNResult
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.Single

object GetMenu {

    fun execute(restaurantId: String, menuTime: String): Single<CNResultBase<GetMenuResult, GetMenuResult>> {
        return Single.zip(
            getRestaurantMenuSingle(restaurantId, menuTime),
            getOrderAgainSingle(restaurantId, menuTime)
        ) { restaurantMenuResult, orderAgainMenuResult ->
            val restaurantMenuError = restaurantMenuResult.errorOrNull()
            // Other errors from the restaurant menu, and any error from the order-again request,
            // do not stop the result, so the list can hold only the promos and whatever sections a
            // non-null menu yields.
            if (restaurantMenuError is CNError.InternalError) return@zip CNFailure(restaurantMenuError)
            val orderAgainRestaurantMenu = orderAgainMenuResult.valueOrNull()
            val menuList = getMenuItemsList(orderAgainRestaurantMenu, restaurantMenuResult.valueOrNull())
            val menuCategories = getMenuCategoriesList(orderAgainRestaurantMenu, restaurantMenuResult.valueOrNull())
            CNSuccess(GetMenuResult(menuList, menuCategories))
        }
    }

    private fun getRestaurantMenuSingle(restaurantId: String, menuTime: String): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> {
        // Debug builds request the sample menu for the company_id string resource and ignore
        // restaurantId and menuTime.
        val getRestaurantMenuRequest = if (BuildConfig.BUILD_TYPE == "debug") {
            API.restaurant.getRestaurantSampleMenu(MyApplication.appContext.getString(R.string.company_id))
        } else {
            API.restaurant.getRestaurantMenu(restaurantId, menuTime)
        }

        return getRestaurantMenuRequest.map { menuResponse ->
            menuResponse.toCNResult(StoreRestaurantMenuOnSuccess)
        }
    }

    private fun getOrderAgainSingle(restaurantId: String, menuTime: String): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> {
        return API.customer.getOrderAgainMenuItems(
            restaurantId,
            menuTime
        ).map { orderAgainMenuResponse ->
            orderAgainMenuResponse.toCNResult(BuildOrderAgainMenuOnSuccess)
        }
    }

    private fun getMenuItemsList(
        orderAgainMenu: RestaurantMenu?,
        restaurantMenu: RestaurantMenu?,
    ): List<Any> {
        val aggregatedItems = mutableListOf<Any>()

        // Cards come from the discounts of MemoryStorage.selectedRestaurant, with an empty text
        // for a null description; null is returned when there are none, so no empty carousel is
        // added.
        fun getPromosCarousel(): CNMenuPromosCarouselModel<Discount>? {
            val promos = MemoryStorage.selectedRestaurant?.availableDiscounts?.map {
                CNMenuPromoCardModel(
                    promoText = it.description ?: "",
                    overflowButtonText = MyApplication.appContext.getString(R.string.see_more),
                    data = it
                )
            } ?: emptyList()
            return CNMenuPromosCarouselModel(promos).takeIf { it.items.isNotEmpty() }
        }

        fun getOrderAgainSection(): List<Any> {
            if (orderAgainMenu == null) return emptyList()
            // The section appears only when the first order-again category exists and yields at
            // least one card; that category supplies the focused header.
            val category = orderAgainMenu.menuCategories?.firstOrNull() ?: return emptyList()
            val orderAgainItems = orderAgainMenu.toOrderAgainOnMenuCarouselModel()
            if (orderAgainItems.items.isEmpty()) return emptyList()

            return listOf(FocusedHeaderData(category), orderAgainItems)
        }

        fun getRestaurantMenuItems(): List<Any>? {
            return restaurantMenu?.sortedMenuCategories
                ?.filter { it.menuItemUIs.isNotEmpty() }
                ?.flatMapIndexed { index, category ->
                    val section = mutableListOf<Any>(
                        if (index == 0 && getOrderAgainSection().isEmpty()) {
                            FocusedHeaderData(category)
                        } else {
                            DefaultHeaderData(category)
                        }
                    )
                    section.addAll(category.menuItemUIs)
                    section
                }
        }

        getPromosCarousel()?.let {
            aggregatedItems.add(it)
        }
        aggregatedItems.addAll(getOrderAgainSection())
        aggregatedItems.addAll(getRestaurantMenuItems() ?: emptyList())

        return aggregatedItems
    }

    private fun getMenuCategoriesList(
        orderAgainMenu: RestaurantMenu?,
        restaurantMenu: RestaurantMenu?
    ): List<MenuCategory> {
        // Keeps up to 15 order-again categories that have items, using the same limit as the
        // carousel card count.
        fun getOrderAgainMenuCategories(): List<MenuCategory> {
            return orderAgainMenu?.menuCategories
                ?.filter { it.items.isNotEmpty() }
                ?.take(MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT)
                ?: emptyList()
        }

        fun getRestaurantMenuCategories(): List<MenuCategory> {
            // Uses menuCategories, not sortedMenuCategories as the display list does, so this
            // order can differ from the list's.
            return restaurantMenu?.menuCategories
                ?.filter { it.items.isNotEmpty() }
                ?: emptyList()
        }

        // Order-again categories come first; a category present in both menus appears twice.
        return getOrderAgainMenuCategories() + getRestaurantMenuCategories()
    }

    private fun RestaurantMenu.toOrderAgainOnMenuCarouselModel(): CNMenuOrderAgainCarouselModel<ShoppingCartItem> {
        // Only the first order-again category feeds the carousel; every item is converted before
        // the first 15 are kept.
        val orderAgainSection = menuCategories?.firstOrNull()
        val items = orderAgainSection?.menuItemUIs?.map { ui ->
            ui.toCNOrderAgainOnMenuCardItemModel(this)
        }?.take(MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT) ?: emptyList()
        return CNMenuOrderAgainCarouselModel(items)
    }

    /**
     * Missing parent data yields an empty date, a null image URL, whatever convertToCurrency
     * returns for a null total, and an empty ShoppingCartItem.
     */
    private fun MenuItemUI.toCNOrderAgainOnMenuCardItemModel(restaurantMenu: RestaurantMenu): CNMenuOrderAgainCardModel<ShoppingCartItem> {
        return CNMenuOrderAgainCardModel(
            name = this.name,
            modifiers = this.buildModifiersString(),
            price = this.parentMenuCategoryItem?.userSelection?.perItemTotal.convertToCurrency(),
            date = this.parentMenuCategoryItem?.lastOrderedDateLabel ?: "",
            imageUrl = this.image?.croppedUrl,
            data = this.parentMenuCategoryItem?.toShoppingCartItem(
                menuItemUI = this,
                restaurantMenu = restaurantMenu
            )
                ?: ShoppingCartItem()
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun MenuItemUI.buildModifiersString(): String {
        // The first checked size with a non-blank name comes first, then checked non-blank
        // modifier names of every group in order. Example: Large, Cheese and Bacon give "Large,
        // Cheese, Bacon"; nothing selected gives an empty string.
        val selectedModifiers = buildList {
            sizeOptions.firstOrNull {
                it.isChecked && !it.name.isBlank()
            }?.name?.let { add(it) }
            addAll(modifiers.flatMap { modifierEntry ->
                modifierEntry.second.filter { modifier ->
                    modifier.isChecked && !modifier.name.isBlank()
                }.map {
                    it.name
                }
            })
        }
        return selectedModifiers.joinToString(MODIFIER_SEPARATOR)
    }

    private fun MenuCategoryItem.toShoppingCartItem(menuItemUI: MenuItemUI, restaurantMenu: RestaurantMenu): ShoppingCartItem {
        // Unlike the modifiers string, a checked size with a blank name is accepted here.
        val sizeName = menuItemUI.sizeOptions.firstOrNull {
            it.isChecked
        }?.name ?: ""

        // Each previously chosen modifier category is matched by id against the restaurant menu's
        // categories and dropped when no match exists.
        val modifiers = userSelection?.modifierCategories?.mapNotNull { mic ->
            val selectedModifierCategory =
                restaurantMenu.modifierCategories.firstOrNull { it.id == mic.id } ?: return@mapNotNull null

            // These assignments go to the MenuCategoryItem this function extends, so the name
            // passed to ShoppingCartItem below is the base item's name whenever at least one
            // category matched.
            getBaseItem(menuItemUI)?.let { menuItem ->
                id = menuItem.id
                name = menuItem.name
                size = menuItem.size
            }

            MenuItemCategory(mic.modifiers, selectedModifierCategory.name).apply { id = selectedModifierCategory.id }
        } ?: ArrayList()

        return ShoppingCartItem(
            name = name,
            size = sizeName,
            specialInstructions = userSelection?.specialInstructions ?: "",
            rawMenuItem = menuItemUI
        ).apply {
            // The rebuilt categories replace whatever the constructor put in the list, and the
            // cart id becomes the previously selected size id, which may be null.
            modifierCategories.clear()
            modifierCategories.addAll(modifiers)
            id = userSelection?.selectedSizeId
        }
    }

    /**
     * A synthetic item is built only when exactly one size is checked, with price 0.0 when the
     * size has none; zero or several checked sizes fall back to the parent item.
     */
    private fun getBaseItem(ui: MenuItemUI): MenuCategoryItem? {
        return ui.sizeOptions.filter { it.isChecked }
            .singleOrNull()
            ?.let { sizeOption ->
                MenuCategoryItem(
                    name = ui.name,
                    size = sizeOption.name,
                    price = sizeOption.price ?: 0.0,
                ).apply {
                    id = sizeOption.id
                }
            }
            ?: ui.parentMenuCategoryItem
    }

    /**
     * menuList mixes carousels, header data and MenuItemUI objects, so readers must check each
     * element's type.
     */
    data class GetMenuResult(
        val menuList: List<Any>,
        val menuCategories: List<MenuCategory>,
    )

    private const val MODIFIER_SEPARATOR = ", "
    /**
     * Limits both the cards in the order-again carousel and the number of order-again categories
     * returned.
     */
    private const val MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT = 15
}
