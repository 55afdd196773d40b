/*
 * Sends product analytics events to Amplitude for the ordering flow: session start, screen views,
 * menu and cart actions, restaurant changes, checkout, purchase attempts, successes and failures,
 * and support contacts. Most cart-related methods build the same set of properties. These come
 * from a ShoppingCart (by default the one held in MemoryStorage) and from the restaurant and menu
 * stored in MemoryStorage. Each method adds its own event-specific keys and passes the map as a
 * JSONObject to Amplitude's shared instance. The shouldStartOrder flag ties two calls together:
 * startOrder logs only while it is true, and addMenuItemsToBag sets it to false after logging.
 * Screen-view and extra-info events are handed to doAsync as task objects instead of being logged
 * inline.
 */
package com.garrero.utils.analytics

import com.amplitude.api.Amplitude
import com.amplitude.api.Revenue
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Order
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.format
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.extensions.putIfNotNull
import com.zalrofen.services.extensions.snakeCase
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.doAsync
import org.json.JSONObject

/**
 * Apart from its two public vars, the object holds no state. Each method reads MemoryStorage when
 * it is called, so the properties reflect whatever cart, restaurant and menu are stored at the
 * moment the event fires.
 */
object AmplitudeAnalytics {

    var lastScreenName: String = ""
    /**
     * Gate for the "Start Order" event. Within this object only addMenuItemsToBag writes it,
     * setting it to false. After an item is added, startOrder logs nothing unless something
     * outside this object sets the flag back to true.
     */
    var shouldStartOrder: Boolean = true

    /**
     * Logs "Start Session" with the company id read from the string resource company_id. The same
     * value is sent as "HQ ID" with most of the order events below, and it is read from resources
     * on every call.
     */
    fun startSession() {
        Amplitude.getInstance().logEvent(
                "Start Session", JSONObject(mapOf("HQ ID" to MyApplication.appContext.getString(R.string.company_id)))
        )
    }

    /**
     * Many kinds of selection share one event name, "select_x", and are told apart only by the
     * name property. The source property records where the selection happened.
     */
    fun genericSelectEvent(source: String, @AmplitudeGenericSelectEventName name: String) {
        Amplitude.getInstance().logEvent("select_x", JSONObject(mapOf(
            "name" to name,
            "source" to source
        )))
    }

    /**
     * Logs nothing itself. It wraps the screen name, the optional source and the optional extra
     * properties in an AmplitudeViewScreenTask and passes that to doAsync, so the event comes from
     * that task and not from this method.
     */
    fun viewScreen(screenName: String, source: String? = null, additionalProperties: Map<String, Any>? = null) {
        doAsync(task = AmplitudeViewScreenTask(screenName, source, additionalProperties))
    }

    /**
     * Unlike viewScreen, this calls logEvent directly on the calling thread, with screen_name as
     * its only property.
     */
    fun openScreen(screenName: String) {
        Amplitude.getInstance().logEvent("open_screen", JSONObject(mapOf("screen_name" to screenName)))
    }

    /**
     * Same hand-off as viewScreen, but using AmplitudeAdditionalInfoTask. The task's constructor
     * takes the properties first and the screen name second, which is the reverse of this method's
     * parameter order.
     */
    fun additionalInfo(screenName: String, additionalProperties: Map<String, Any>? = null) {
        doAsync(task = AmplitudeAdditionalInfoTask(additionalProperties, screenName))
    }

    /**
     * The default cart is read from MemoryStorage on each call, and callers may pass another cart,
     * or null, instead. With a null cart, every cart field falls back to its default: "ASAP", 0,
     * 0.0 or "pickup".
     */
    fun startOrder(source: String, shoppingCart: ShoppingCart? = MemoryStorage.shoppingCart) {

        // Once addMenuItemsToBag has cleared the flag, the method skips the event entirely; this
        // check is the only logic besides building the properties.
        if (shouldStartOrder) {
            // "Advanced Order DateTime" prefers the cart's cnWhen, then the selected time
            // formatted as yyyyMMddHHmm, then "ASAP". Bag Size adds item quantities with null
            // counted as 0, so quantities 2, null and 3 give 5; Credit and Discount sum amounts
            // the same way. Delivers Now always checks "delivery". Is Open checks the order type,
            // resolved as fulfillmentMethod, then selectedDeliveryType, then "pickup". With no
            // selected restaurant, let yields null and null == true gives false. The later cart
            // events repeat this recipe.
            Amplitude.getInstance().logEvent("Start Order", JSONObject(mapOf(
                    "Advanced Order DateTime" to (shoppingCart?.cnWhen ?: shoppingCart?.orderOptions?.selectedTime?.format("yyyyMMddHHmm") ?: "ASAP"),
                    "Bag Price" to (shoppingCart?.subtotal ?: 0),
                    "Bag Size" to (shoppingCart?.items?.sumBy { it.quantity ?: 0 } ?: 0),
                    "Credit" to (shoppingCart?.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
                    "Delivery Fee" to (shoppingCart?.deliveryFee ?: 0.0),
                    "Discount" to (shoppingCart?.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
                    "Delivers Now" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
                    "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
                    "Is Open" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, shoppingCart?.fulfillmentMethod ?:
                        shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
                    "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
                    "Misc Fees" to (shoppingCart?.miscFee?.amount ?: 0.0),
                    "Order Type" to (shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
                    "Restaurant City" to (MemoryStorage.selectedRestaurant?.address?.city ?: ""),
                    "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
                    "Restaurant State" to (MemoryStorage.selectedRestaurant?.address?.state ?: ""),
                    "Restaurant Category" to MemoryStorage.selectedRestaurant?.cuisines,
                    "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
                    "Restaurant ID" to (MemoryStorage.selectedRestaurant?.id ?: ""),
                    "Restaurant Name" to (MemoryStorage.selectedRestaurant?.name ?: ""),
                    "Tax" to (shoppingCart?.salesTax ?: 0.0),
                    "Tip" to (shoppingCart?.tip ?: 0.0),
                    "Source" to source,
                    "Original Order ID" to shoppingCart?.reorderId,
                    "isReorder" to shoppingCart?.isReorder,
                    "isPartial" to shoppingCart?.isPartialReorder
            )))
        }
    }

    /**
     * Unlike startOrder, this takes the cart and restaurant as arguments and ignores both
     * shouldStartOrder and MemoryStorage.selectedRestaurant. Only the menu id still comes from
     * MemoryStorage.
     */
    fun attemptReorder(shoppingCart: ShoppingCart, selectedRestaurant: Restaurant) {
        // isReorder is fixed to true and the order time to "ASAP", whatever the cart holds.
        // Restaurant city, state, country and name are sent as they are, so here they may be null,
        // whereas the other events substitute "".
        Amplitude.getInstance().logEvent("Attempt Reorder", JSONObject(mapOf(
            "Original Order ID" to shoppingCart.reorderId,
            "isReorder" to true,
            "isPartial" to shoppingCart.isPartialReorder,
            "Advanced Order DateTime" to "ASAP",
            "Bag Price" to (shoppingCart.subtotal ?: 0),
            "Bag Size" to (shoppingCart.items?.sumBy { it.quantity ?: 0 } ?: 0),
            "Credit" to (shoppingCart.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivery Fee" to (shoppingCart.deliveryFee ?: 0.0),
            "Discount" to (shoppingCart.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivers Now" to RestaurantUtils.isAvailableNowForASAP(selectedRestaurant, "delivery"),
            "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
            "Is Open" to (RestaurantUtils.isAvailableNowForASAP(selectedRestaurant, shoppingCart.fulfillmentMethod ?:
                shoppingCart.orderOptions?.selectedDeliveryType ?: "pickup")),
            "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
            "Misc Fees" to (shoppingCart.miscFee?.amount ?: 0.0),
            "Order Type" to (shoppingCart.fulfillmentMethod ?: shoppingCart.orderOptions?.selectedDeliveryType ?: "pickup"),
            "Restaurant City" to selectedRestaurant.address?.city,
            "Restaurant Country" to selectedRestaurant.address?.country,
            "Restaurant State" to selectedRestaurant.address?.state,
            "Restaurant Category" to selectedRestaurant.cuisines,
            "Restaurant Country" to selectedRestaurant.address?.country,
            "Restaurant ID" to (selectedRestaurant.id ?: ""),
            "Restaurant Name" to selectedRestaurant.name,
            "Tax" to (shoppingCart.salesTax ?: 0.0),
            "Tip" to (shoppingCart.tip ?: 0.0)
        )))
    }

    /**
     * Records a tap on a menu item. The nullable values (menu id, item id, restaurant id and
     * position) go through putIfNotNull, while the brand id, the two flags and the source are
     * always put.
     */
    fun selectMenuItem(
        menuId: String?,
        menuItemUI: MenuItemUI?,
        restaurant: Restaurant,
        isUserAuthenticated: Boolean,
        @AmplitudeMenuItemEventSource source: String,
        position: Int? = null
    ) {
        // buildMap allows entries to be added one at a time. Keys are in snake style, and two of
        // them are derived from display names through snakeCase.
        Amplitude.getInstance().logEvent("select_menu_item", JSONObject(buildMap<String, Any?> {
            putIfNotNull("Menu ID".snakeCase(), menuId)
            putIfNotNull("Menu Item ID".snakeCase(), menuItemUI?.id)
            putIfNotNull("restaurant_location_id", restaurant.id)
            put("restaurant_brand_id", restaurant.companyId)
            // Boolean values are sent as the strings "true" or "false", not as JSON booleans.
            // item_has_photo is "true" whenever the item's image is non-null.
            put("item_has_photo", (menuItemUI?.image != null).toString())
            put("user_is_authenticated", isUserAuthenticated.toString())
            put("menu_item_source", source)
            putIfNotNull("menu_item_location", position)
        }))
    }

    /**
     * isCartUpdate is passed through only as a string flag. Missing cart or restaurant data
     * becomes "" rather than being left out, except for restaurant_location_id and
     * menu_item_location.
     */
    fun addToCart(
        shoppingCartItem: ShoppingCartItem,
        shoppingCart: ShoppingCart?,
        restaurant: Restaurant?,
        isUserAuthenticated: Boolean,
        isCartUpdate: Boolean,
        @AmplitudeMenuItemEventSource source: String,
        position: Int? = null
    ) {
        Amplitude.getInstance().logEvent("add_to_cart", JSONObject(buildMap<String, Any?> {
            putIfNotNull("restaurant_location_id", restaurant?.id)
            put("Order Type", shoppingCart?.orderOptions?.selectedDeliveryType ?: "")
            put("restaurant_brand_id", restaurant?.companyId ?: "")
            put("user_is_authenticated", isUserAuthenticated.toString())
            // getCnWhen is called without a safe call on a selectedTime that may be null, so the
            // extension accepts a null receiver and supplies its own value in that case.
            put("order_ahead_datetime", shoppingCart?.orderOptions?.selectedTime.getCnWhen())
            put("is_cart_update", isCartUpdate.toString())
            put("item_has_photo", (shoppingCartItem.menuItemUI?.image != null).toString())
            // An order counts as ASAP exactly when no time is selected. This includes having no
            // cart at all, since the whole chain is then null and null == null gives "true".
            put("order_is_asap", (shoppingCart?.orderOptions?.selectedTime == null).toString())
            put("restaurant_location_name", restaurant?.name ?: "")
            put("Menu ID", shoppingCart?.menuId ?: "")
            // Only the first cuisine is reported here, as a single string, while the other events
            // send the restaurant's whole cuisines value.
            put("restaurant_location_category", restaurant?.cuisines?.firstOrNull() ?: "")
            put("menu_item_source", source)
            putIfNotNull("menu_item_location", position)
        }))
    }

    /**
     * Logs the added item together with the cart totals, then clears shouldStartOrder. totalPrice
     * is supplied by the caller, not computed from the item.
     */
    fun addMenuItemsToBag(
        menuCategoryName: String,
        shoppingCartItem: ShoppingCartItem,
        totalPrice: Double,
        shoppingCart: ShoppingCart? = MemoryStorage.shoppingCart
    ) {
        // The first block repeats the cart and restaurant properties from startOrder. The last
        // five keys describe the item, and Item Quantity defaults to 0 when the item has no
        // quantity.
        Amplitude.getInstance().logEvent("Add Menu Item", JSONObject(mapOf(
            "Advanced Order DateTime" to (shoppingCart?.cnWhen ?: shoppingCart?.orderOptions?.selectedTime?.format("yyyyMMddHHmm") ?: "ASAP"),
            "Bag Price" to (shoppingCart?.subtotal ?: 0),
            "Bag Size" to (shoppingCart?.items?.sumBy { it.quantity ?: 0 } ?: 0),
            "Credit" to (shoppingCart?.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivery Fee" to (shoppingCart?.deliveryFee ?: 0.0),
            "Discount" to (shoppingCart?.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivers Now" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
            "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
            "Is Open" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it,
                    shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
            "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
            "Misc Fees" to (shoppingCart?.miscFee?.amount ?: 0.0),
            "Order Type" to (shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
            "Restaurant City" to (MemoryStorage.selectedRestaurant?.address?.city ?: ""),
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant State" to (MemoryStorage.selectedRestaurant?.address?.state ?: ""),
            "Restaurant Category" to MemoryStorage.selectedRestaurant?.cuisines,
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant ID" to (MemoryStorage.selectedRestaurant?.id ?: ""),
            "Restaurant Name" to (MemoryStorage.selectedRestaurant?.name ?: ""),
            "Tax" to (shoppingCart?.salesTax ?: 0.0),
            "Tip" to (shoppingCart?.tip ?: 0.0),
            "Menu Category" to menuCategoryName,
            "Menu Item ID" to (shoppingCartItem.id ?: ""),
            "Has Menu Item Photo" to (shoppingCartItem.menuItemUI?.image != null),
            "Item Quantity" to (shoppingCartItem.quantity ?: 0),
            "Item Price" to totalPrice
        )))
        // The flag is set after logging, so this event is always sent in full. From here on,
        // startOrder returns without logging for as long as the flag stays false.
        shouldStartOrder = false
    }

    /**
     * changedInfo, when given, is attached as "Changed Info"; the rest of the properties match the
     * shared cart set plus curbside vehicle details.
     */
    fun changeOrderInfo(
        shoppingCart: ShoppingCart? = MemoryStorage.shoppingCart,
        changedInfo: ArrayList<String>? = null
    ) {

        // hashMapOf gives a mutable map, unlike the read-only mapOf used in other events, so a key
        // can be added after construction. Vehicle Type and Vehicle Color are null when the cart
        // has no curbside vehicle.
        val properties = hashMapOf(
            "Advanced Order DateTime" to (shoppingCart?.cnWhen ?: shoppingCart?.orderOptions?.selectedTime?.format("yyyyMMddHHmm") ?: "ASAP"),
            "Bag Price" to (shoppingCart?.subtotal ?: 0),
            "Bag Size" to (shoppingCart?.items?.sumBy { it.quantity ?: 0 } ?: 0),
            "Credit" to (shoppingCart?.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivery Fee" to (shoppingCart?.deliveryFee ?: 0.0),
            "Discount" to (shoppingCart?.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivers Now" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
            "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
            "Is Open" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it,
                    shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
            "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
            "Misc Fees" to (shoppingCart?.miscFee?.amount ?: 0.0),
            "Order Type" to (shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
            "Restaurant City" to (MemoryStorage.selectedRestaurant?.address?.city ?: ""),
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant State" to (MemoryStorage.selectedRestaurant?.address?.state ?: ""),
            "Restaurant Category" to MemoryStorage.selectedRestaurant?.cuisines,
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant ID" to (MemoryStorage.selectedRestaurant?.id ?: ""),
            "Restaurant Name" to (MemoryStorage.selectedRestaurant?.name ?: ""),
            "Tax" to (shoppingCart?.salesTax ?: 0.0),
            "Tip" to (shoppingCart?.tip ?: 0.0),
            "Vehicle Type" to shoppingCart?.orderOptions?.curbside?.vehicle?.vehicleType,
            "Vehicle Color" to shoppingCart?.orderOptions?.curbside?.vehicle?.color
            )
        // The key is added whenever a list is passed, including an empty one; only a null list
        // leaves it out.
        changedInfo?.let { properties["Changed Info"] = it }
        Amplitude.getInstance().logEvent("Change Order Info", JSONObject(properties))
    }

    /**
     * Describes the restaurant being switched to rather than the cart, so no price or bag fields
     * are sent. The order time comes from RestaurantUtils.getMenuTime, using the stored cart's
     * order options or a fresh OrderOptions when there is no cart. It falls back to "ASAP" when no
     * restaurant is given or the lookup yields null.
     */
    fun changeRestaurantLocation(selectedRestaurant: Restaurant? = MemoryStorage.selectedRestaurant) {
        // has_auto_promo is the restaurant's hasAutomaticDiscount as "true" or "false", or "" when
        // that value is null. Is Open and Order Type still follow the cart in MemoryStorage, even
        // when a restaurant is passed in.
        Amplitude.getInstance().logEvent("Change Restaurant Location", JSONObject(hashMapOf(
                "Advanced Order DateTime" to (selectedRestaurant?.let { RestaurantUtils.getMenuTime(it, MemoryStorage.shoppingCart?.orderOptions ?: OrderOptions()) } ?: "ASAP"),
                "Delivers Now" to (selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
                "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
                "Is Open" to (selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it,
                        MemoryStorage.shoppingCart?.fulfillmentMethod ?: MemoryStorage.shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
                "Order Type" to (MemoryStorage.shoppingCart?.fulfillmentMethod ?: MemoryStorage.shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
                "Restaurant City" to (selectedRestaurant?.address?.city ?: ""),
                "Restaurant Country" to (selectedRestaurant?.address?.country ?: ""),
                "Restaurant State" to (selectedRestaurant?.address?.state ?: ""),
                "Restaurant Category" to selectedRestaurant?.cuisines,
                "Restaurant Country" to (selectedRestaurant?.address?.country ?: ""),
                "Restaurant ID" to (selectedRestaurant?.id ?: ""),
                "Restaurant Name" to (selectedRestaurant?.name ?: ""),
                "has_auto_promo" to (selectedRestaurant?.hasAutomaticDiscount?.toString() ?: "")
        )))
    }

    /**
     * Uses the same property set as startOrder minus the reorder fields, and has no
     * shouldStartOrder gate, so it logs on every call.
     */
    fun startCheckout(shoppingCart: ShoppingCart? = MemoryStorage.shoppingCart) {
        Amplitude.getInstance().logEvent("Start Checkout", JSONObject(mapOf(
            "Advanced Order DateTime" to (shoppingCart?.cnWhen ?: shoppingCart?.orderOptions?.selectedTime?.format("yyyyMMddHHmm") ?: "ASAP"),
            "Bag Price" to (shoppingCart?.subtotal ?: 0),
            "Bag Size" to (shoppingCart?.items?.sumBy { it.quantity ?: 0 } ?: 0),
            "Credit" to (shoppingCart?.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivery Fee" to (shoppingCart?.deliveryFee ?: 0.0),
            "Discount" to (shoppingCart?.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivers Now" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
            "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
            "Is Open" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it,
                    shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
            "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
            "Misc Fees" to (shoppingCart?.miscFee?.amount ?: 0.0),
            "Order Type" to (shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
            "Restaurant City" to (MemoryStorage.selectedRestaurant?.address?.city ?: ""),
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant State" to (MemoryStorage.selectedRestaurant?.address?.state ?: ""),
            "Restaurant Category" to MemoryStorage.selectedRestaurant?.cuisines,
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant ID" to (MemoryStorage.selectedRestaurant?.id ?: ""),
            "Restaurant Name" to (MemoryStorage.selectedRestaurant?.name ?: ""),
            "Tax" to (shoppingCart?.salesTax ?: 0.0),
            "Tip" to (shoppingCart?.tip ?: 0.0)
        )))
    }

    /**
     * Adds Promo Code, Payment Method, the reorder flags and the curbside vehicle details to the
     * shared cart properties. Payment Method is the type of the cart customer's billing card, or
     * "" when any link in that chain is null.
     */
    fun attemptPurchase(shoppingCart: ShoppingCart? = MemoryStorage.shoppingCart) {
        Amplitude.getInstance().logEvent("Attempt Purchase", JSONObject(hashMapOf(
                "Advanced Order DateTime" to (shoppingCart?.cnWhen ?: shoppingCart?.orderOptions?.selectedTime?.format("yyyyMMddHHmm") ?: "ASAP"),
                "Bag Price" to (shoppingCart?.subtotal ?: 0),
                    "Bag Size" to (shoppingCart?.items?.sumBy { it.quantity ?: 0 } ?: 0),
                    "Credit" to (shoppingCart?.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
                    "Delivery Fee" to (shoppingCart?.deliveryFee ?: 0.0),
                    "Discount" to (shoppingCart?.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
                    "Delivers Now" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
                    "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
                    "Is Open" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it,
                            shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
                    "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
                    "Misc Fees" to (shoppingCart?.miscFee?.amount ?: 0.0),
                    "Order Type" to (shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
                    "Restaurant City" to (MemoryStorage.selectedRestaurant?.address?.city ?: ""),
                    "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
                    "Restaurant State" to (MemoryStorage.selectedRestaurant?.address?.state ?: ""),
                    "Restaurant Category" to MemoryStorage.selectedRestaurant?.cuisines,
                    "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
                    "Restaurant ID" to (MemoryStorage.selectedRestaurant?.id ?: ""),
                    "Restaurant Name" to (MemoryStorage.selectedRestaurant?.name ?: ""),
                    "Tax" to (shoppingCart?.salesTax ?: 0.0),
                    "Tip" to (shoppingCart?.tip ?: 0.0),
                    "Promo Code" to (shoppingCart?.promoCode ?: ""),
                    "Payment Method" to (shoppingCart?.customer?.billing?.card?.type ?: ""),
                    "Original Order ID" to shoppingCart?.reorderId,
                    "isReorder" to shoppingCart?.isReorder,
                    "isPartial" to shoppingCart?.isPartialReorder,
                    "Vehicle Type" to shoppingCart?.orderOptions?.curbside?.vehicle?.vehicleType,
                    "Vehicle Color" to shoppingCart?.orderOptions?.curbside?.vehicle?.color
                ))
        )
    }

    /**
     * Records the successful order as Amplitude revenue rather than as a plain event. Bag Price,
     * Delivery Fee, Misc Fees, Tax and Tip come from the returned Order. Bag Size, Credit,
     * Discount and the reorder and vehicle fields still come from the cart in MemoryStorage, so if
     * that cart has already been cleared they take their defaults.
     */
    fun purchaseSuccess(order: Order) {
        // let is used without a safe call, so the block runs even when no cart is stored;
        // shoppingCart is then null inside it and every cart-based field takes its default.
        MemoryStorage.shoppingCart.let { shoppingCart ->
            Revenue().apply {
                // Order Type prefers the order's own fulfillmentMethod over the cart's. Promo Code
                // comes only from the order's first discount, and Payment Method from the order's
                // billing cardType rather than the cart's card.
                setEventProperties(JSONObject(hashMapOf(
                        "Advanced Order DateTime" to (shoppingCart?.cnWhen ?: shoppingCart?.orderOptions?.selectedTime?.format("yyyyMMddHHmm") ?: "ASAP"),
                        "Bag Price" to (order.subtotal ?: 0),
                            "Bag Size" to (shoppingCart?.items?.sumBy { it.quantity ?: 0 } ?: 0),
                            "Credit" to (shoppingCart?.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
                            "Delivery Fee" to (order.deliveryFee ?: 0.0),
                            "Discount" to (shoppingCart?.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
                            "Delivers Now" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
                            "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
                            "Is Open" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it,
                                    shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
                            "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
                            "Misc Fees" to (order.miscFee?.amount ?: 0.0),
                            "Order Type" to (order.fulfillmentMethod ?: shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
                            "Restaurant City" to (MemoryStorage.selectedRestaurant?.address?.city ?: ""),
                            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
                            "Restaurant State" to (MemoryStorage.selectedRestaurant?.address?.state ?: ""),
                            "Restaurant Category" to MemoryStorage.selectedRestaurant?.cuisines,
                            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
                            "Restaurant ID" to (MemoryStorage.selectedRestaurant?.id ?: ""),
                            "Restaurant Name" to (MemoryStorage.selectedRestaurant?.name ?: ""),
                            "Tax" to (order.salesTax ?: 0.0),
                            "Tip" to (order.tip ?: 0.0),
                            "Promo Code" to (order.discounts?.firstOrNull()?.promoCode ?: ""),
                            "Payment Method" to (order.customer?.billing?.cardType ?: ""),
                            "Order ID" to order.id,
                            "Original Order ID" to shoppingCart?.reorderId,
                            "isReorder" to shoppingCart?.isReorder,
                            "isPartial" to shoppingCart?.isPartialReorder,
                            "Vehicle Type" to shoppingCart?.orderOptions?.curbside?.vehicle?.vehicleType,
                            "Vehicle Color" to shoppingCart?.orderOptions?.curbside?.vehicle?.color
                    )))

                // Amplitude computes revenue as price times quantity. With quantity fixed at 1, an
                // order whose totalDue is 24.50 reports 24.50, and a missing totalDue reports 0.0.
                setPrice(order.totalDue ?: 0.0)
                setProductId(order.id)
                setQuantity(1)

                // logRevenueV2 sends the revenue together with the event properties set above. No
                // separate logEvent call is made for a successful purchase.
                Amplitude.getInstance().logRevenueV2(this)
            }
        }
    }

    /**
     * The order id and failure code come from the caller. Everything else is the same cart-based
     * set as attemptPurchase, so the two events share all keys except Order ID and Failure Reason
     * Code.
     */
    fun purchaseFailure(orderId: String, failureCode: String, shoppingCart: ShoppingCart? = MemoryStorage.shoppingCart) {
        Amplitude.getInstance().logEvent("Purchase Failure", JSONObject(hashMapOf(
            "Advanced Order DateTime" to (shoppingCart?.cnWhen ?: shoppingCart?.orderOptions?.selectedTime?.format("yyyyMMddHHmm") ?: "ASAP"),
            "Bag Price" to (shoppingCart?.subtotal ?: 0),
            "Bag Size" to (shoppingCart?.items?.sumBy { it.quantity ?: 0 } ?: 0),
            "Credit" to (shoppingCart?.credits?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivery Fee" to (shoppingCart?.deliveryFee ?: 0.0),
            "Discount" to (shoppingCart?.discounts?.sumByDouble { it.amount ?: 0.0 } ?: 0.0),
            "Delivers Now" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it, "delivery") } == true),
            "HQ ID" to MyApplication.appContext.getString(R.string.company_id),
            "Is Open" to (MemoryStorage.selectedRestaurant?.let { RestaurantUtils.isAvailableNowForASAP(it,
                    shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup") } == true),
            "Menu ID" to (MemoryStorage.restaurantMenu?.id ?: ""),
            "Misc Fees" to (shoppingCart?.miscFee?.amount ?: 0.0),
            "Order Type" to (shoppingCart?.fulfillmentMethod ?: shoppingCart?.orderOptions?.selectedDeliveryType ?: "pickup"),
            "Restaurant City" to (MemoryStorage.selectedRestaurant?.address?.city ?: ""),
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant State" to (MemoryStorage.selectedRestaurant?.address?.state ?: ""),
            "Restaurant Category" to MemoryStorage.selectedRestaurant?.cuisines,
            "Restaurant Country" to (MemoryStorage.selectedRestaurant?.address?.country ?: ""),
            "Restaurant ID" to (MemoryStorage.selectedRestaurant?.id ?: ""),
            "Restaurant Name" to (MemoryStorage.selectedRestaurant?.name ?: ""),
            "Tax" to (shoppingCart?.salesTax ?: 0.0),
            "Tip" to (shoppingCart?.tip ?: 0.0),
            "Promo Code" to (shoppingCart?.promoCode ?: ""),
            "Payment Method" to (shoppingCart?.customer?.billing?.card?.type ?: ""),
            "Order ID" to orderId,
            "Failure Reason Code" to failureCode,
            "Original Order ID" to shoppingCart?.reorderId,
            "isReorder" to shoppingCart?.isReorder,
            "isPartial" to shoppingCart?.isPartialReorder,
            "Vehicle Type" to shoppingCart?.orderOptions?.curbside?.vehicle?.vehicleType,
            "Vehicle Color" to shoppingCart?.orderOptions?.curbside?.vehicle?.color
        )))
    }

    /**
     * Sends only the source of the call action, with no cart or restaurant context.
     */
    fun callCTA(@AmplitudeCallCTASource source: String) {
        Amplitude.getInstance().logEvent("Call Restaurant CTA", JSONObject(mapOf("Source" to source)))
    }

    /**
     * Logs the help title exactly as given, with no cart or restaurant context.
     */
    fun viewCustomerSupportHelp(title: String) {
        Amplitude.getInstance().logEvent("view_customer_support_help", JSONObject(mapOf(
            "title" to title
        )))
    }

    /**
     * Logs only the chosen contact method, passed through unchanged.
     */
    fun customerSupportContactOption(@AmplitudeHelpContactMethod contactMethod: String) {
        Amplitude.getInstance().logEvent("customer_support_contact_option", JSONObject(mapOf(
            "contact_method" to contactMethod
        )))
    }

}
