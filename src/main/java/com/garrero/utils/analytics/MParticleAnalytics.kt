package com.garrero.utils.analytics

import android.content.Context
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.BaseEvent
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.commerce.CommerceEvent
import com.mparticle.commerce.Product
import com.mparticle.commerce.TransactionAttributes
import com.mparticle.identity.IdentityApiRequest
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@Suppress("ClassName")
object MParticleAnalytics {

    // region Types
    // ---------------------------------------------------------------------------------------------

    private const val DATAPLAN_NAME = "garrero_direct"

    private const val DATAPLAN_VERSION = 2

    // endregion


    // region Initialization
    // ---------------------------------------------------------------------------------------------

    /**
     * Initializes *mParticle*.
     * @param context A [Context] instance that can be used to initialize the mParticle Android SDK.
     */
    fun initialize(context: Context) {
        catchException(MParticleStartTask(context))
    }

    // endregion


    // region Instance
    // ---------------------------------------------------------------------------------------------

    /**
     * An instance of the [MParticle] class that facilitates the use of the mParticle Android SDK.
     */
    fun getInstance(): MParticle? {
        // Returns null if the SDK instance can't be obtained.
        return try {
            MParticle.getInstance()
        }
        catch (exception: Exception) {
            null
        }
    }

    // endregion


    // region Properties - Global Attributes (Private)
    // ---------------------------------------------------------------------------------------------

    private val globalAttributesLock = ReentrantLock()

    /**
     * These are the defaults before any login: not authenticated, and the marketplace ID from the
     * constant below.
     */
    private val globalAttributes = mutableMapOf<String, String>().apply {
        this["user_is_authenticated"] = false.toString()
        this["hermosa_marketplace_id"] = ORDER_DIRECT_ID
    }

    /**
     * Because this is const, its value is inlined at compile time, so the map above can use it
     * despite being declared later.
     */
    private const val ORDER_DIRECT_ID = ""

    // endregion


    // region Methods - Authentication
    // ---------------------------------------------------------------------------------------------

    /**
     * Associates a [user] with the current session of the mParticle Android SDK.
     * @param user A [User] instance to associate with the current session of the mParticle Android
     * SDK.
     */
    fun login(user: User?) {
        // The flag is set before the login request so that events logged while it is pending
        // already count as authenticated. It is set again on success because the current user, and
        // with it the opt-out attribute, changes once the login completes.
        updateGlobalAttributes(user = user)
        getInstance()?.Identity()?.login(createIdentityRequest(user = user))
            ?.addSuccessListener { updateGlobalAttributes(user = user) }
    }

    /**
     * Disassociates the associated [User] from the current session of the mParticle Android SDK.
     */
    fun logout() {
        // The flag is cleared before the logout request, so events logged from here on report an
        // unauthenticated user.
        updateGlobalAttributes(user = null)
        getInstance()?.Identity()?.logout()
    }

    /**
     * Updates the associated [User] in the current session of the mParticle Android SDK.
     * @param user A [User] instance to associate with the current session of the mParticle Android
     * SDK.
     */
    fun updateUser(user: User?) {
        updateGlobalAttributes(user = user)
        getInstance()?.Identity()?.modify(createIdentityRequest(user = user))
    }

    /**
     * A user counts as authenticated whenever it is non-null. Only the map write needs the lock,
     * because logMPEvent reads the map from the same lock.
     */
    private fun updateGlobalAttributes(user: User?) {
        val isUserAuthenticatedValue = user != null
        globalAttributesLock.withLock {
            globalAttributes["user_is_authenticated"] = isUserAuthenticatedValue.toString()
        }

        // Keep the user's opt-out status in sync as a user attribute of the current user.
        if (user != null) {
            getInstance()?.Identity()?.currentUser?.apply {
                // The attribute is written only when the stored value differs from user.isOptout,
                // which skips redundant updates on repeated calls.
                if (userAttributes["user_is_optout"] != user.isOptout) {
                    setUserAttribute("user_is_optout", user.isOptout)
                }
            }
        }
    }

    /**
     * The request starts from an empty user rather than the current one, so the customer ID is the
     * only identity it carries. A null user sends a null customer ID.
     */
    private fun createIdentityRequest(user: User?): IdentityApiRequest {
        return IdentityApiRequest.withEmptyUser()
            .customerId(user?.id)
            .build()
    }

    // endregion


    // region Methods - Logging
    // ---------------------------------------------------------------------------------------------

    /**
     * Logs an event after merging the global attributes into its custom attributes.
     * @param event A [BaseEvent] instance to be logged by the mParticle Android SDK.
     */
    fun logMPEvent(event: BaseEvent) {
        // Global attributes go in first and the event's own attributes second, so an event key
        // that matches a global key keeps the event's value. The lock is held only while the
        // globals are copied, so logging works on a snapshot.
        val customAttributes = mutableMapOf<String, String>()

        globalAttributesLock.withLock {
            customAttributes.putAll(globalAttributes)
        }

        (event.customAttributes)?.let {
            customAttributes.putAll(it)
        }

        // mParticle 5.11 sets a commerce event's attributes only through its builder
        val loggedEvent = when (event) {
            is MPEvent -> event.apply { this.customAttributes = customAttributes }
            is CommerceEvent -> CommerceEvent.Builder(event).customAttributes(customAttributes).build()
            else -> event
        }

        // If the SDK instance is unavailable, the event is dropped without error.
        getInstance()?.logEvent(loggedEvent)
    }

    /**
     * Events are always tagged as production, whatever the build.
     */
    internal fun getEnvironment(): MParticle.Environment {
        return MParticle.Environment.Production
    }

    // endregion


    // region Methods - Events (Public)
    // ---------------------------------------------------------------------------------------------

    /**
     * Logs an analytics event when the user views a menu.
     * @param menuId The unique identifier of the menu being viewed.
     * @param shoppingCart A [ShoppingCart] instance to associate with the view menu event.
     * @param restaurant A [Restaurant] instance to associate with the view menu event.
     */
    fun viewMenu(menuId: String?, shoppingCart: ShoppingCart?, restaurant: Restaurant?) {
        val customAttributes = mutableMapOf<String, String>()

        customAttributes["menu_id"] = menuId.orEmpty()
        customAttributes["order_ahead_datetime"] = shoppingCart?.orderOptions?.selectedTime.getCnWhen()
        // The order counts as ASAP exactly when no time is selected. For example, a null
        // selectedTime gives "true".
        customAttributes["order_is_asap"] = (shoppingCart?.orderOptions?.selectedTime == null).toString()
        customAttributes["restaurant_brand_id"] = restaurant?.companyId.orEmpty()
        // Only the first cuisine is used. A missing or empty list gives an empty string.
        customAttributes["restaurant_location_category"] = restaurant?.cuisines?.firstOrNull().orEmpty()
        customAttributes["restaurant_location_id"] = restaurant?.id.orEmpty()
        customAttributes["restaurant_location_name"] = restaurant?.name.orEmpty()
        // The key is left out when there is no delivery type.
        customAttributes.putIfNotNull("order_type", shoppingCart?.orderOptions?.selectedDeliveryType)
        // This is "true" whenever a cover image URL is present, even if it is empty.
        customAttributes["has_cover_photo"] = (restaurant?.coverImageUrl != null).toString()
        // The key is left out when the automatic discount flag is unknown, so it is never reported
        // as "false" by default.
        customAttributes.putIfNotNull("has_auto_promo", restaurant?.hasAutomaticDiscount?.toString())

        val mParticleEvent = MPEvent.Builder(
            "view_menu"
        )
        .customAttributes(customAttributes)
        .build()

        logMPEvent(event = mParticleEvent)
    }

    /**
     * Logs an analytics event when an item is added to the cart.
     * @param shoppingCartItem The [ShoppingCartItem] model object to log with the event.
     * @param shoppingCart A [ShoppingCart] instance to associate with the add to cart event.
     * @param restaurant A [Restaurant] instance to associate with the add to cart event.
     * @param source Indicates the screen from which the item details are being viewed.
     * @param isCartUpdate Indicates whether the user tapped the "Save" button on the
     *   menu item details screen (indicating the user is modifying a previously added
     *   menu item).
     */
    fun addToCart(shoppingCartItem: ShoppingCartItem,
                  shoppingCart: ShoppingCart?,
                  restaurant: Restaurant?,
                  @MenuItemEventSource source: String,
                  isCartUpdate: Boolean) {

        val productName = shoppingCartItem.menuItemUI?.name ?: shoppingCartItem.name
        val productSku = shoppingCartItem.id.orEmpty()
        // The menu item's price takes precedence over the cart item's price per item. If both are
        // missing, the price is 0.0.
        val productPrice = (shoppingCartItem.menuItemUI?.price ?: shoppingCartItem.pricePerItem) ?: 0.0
        // A missing quantity is logged as 0.0.
        val productQuantity = (shoppingCartItem.quantity?.toDouble()) ?: 0.0

        val productCustomAttributes = mutableMapOf<String, String>()

        // The currency is CAD only when the country is exactly "CAN". Any other value, including
        // null, gives USD.
        productCustomAttributes["currency"] = if (restaurant?.address?.country == "CAN") "CAD" else "USD"

        val product = Product.Builder(
            productName,
            productSku,
            productPrice
        )
        .quantity(productQuantity)
        .category(shoppingCartItem.menuItemUI?.categoryName)
        .customAttributes(productCustomAttributes)
        .build()

        // Values may be null here because the location name is stored without a fallback.
        val customAttributes = mutableMapOf<String, String?>()

        customAttributes["item_has_photo"] = (shoppingCartItem.menuItemUI?.image != null).toString()
        customAttributes["menu_id"] = shoppingCart?.menuId.orEmpty()
        customAttributes["order_ahead_datetime"] = shoppingCart?.orderOptions?.selectedTime.getCnWhen()
        customAttributes["order_is_asap"] = (shoppingCart?.orderOptions?.selectedTime == null).toString()
        // Here a missing delivery type becomes an empty string, whereas viewMenu leaves the key
        // out.
        customAttributes["order_type"] = shoppingCart?.orderOptions?.selectedDeliveryType.orEmpty()
        customAttributes["restaurant_brand_id"] = restaurant?.companyId.orEmpty()
        customAttributes["restaurant_location_category"] = restaurant?.cuisines?.firstOrNull().orEmpty()
        customAttributes["restaurant_location_id"] = restaurant?.id.orEmpty()
        customAttributes["restaurant_location_name"] = restaurant?.name
        customAttributes["menu_item_source"] = source
        customAttributes["is_cart_update"] = isCartUpdate.toString()

        val mParticleEvent = CommerceEvent.Builder(
            "add_to_cart",
            product
        )
        .customAttributes(customAttributes)
        .build()

        logMPEvent(event = mParticleEvent)
    }

    /**
     * Logs an event when a user starts the checkout process.
     * @param shoppingCart A [ShoppingCart] instance to associate with the start checkout event.
     * @param validatedShoppingCart A [ShoppingCart] instance that has been validated by the CN API.
     * @param restaurant A [Restaurant] instance to associate with the start checkout event.
     */
    fun startCheckout(shoppingCart: ShoppingCart?, validatedShoppingCart: ShoppingCart?, restaurant: Restaurant?) {
        // With no cart or no items, the list is empty and the event is still logged.
        val products = shoppingCart?.items?.map { cartItem ->

            val itemPricePerItem = validatedShoppingCart?.items?.find { it.id == cartItem.id }?.pricePerItem ?: 0.0

            val productName = cartItem.menuItemUI?.name ?: cartItem.name
            val productSku = cartItem.id.orEmpty()
            val productPrice = itemPricePerItem
            val productQuantity = (cartItem.quantity?.toDouble()) ?: 0.0

            val productCustomAttributes = mutableMapOf<String, String>().apply {
                this["currency"] = if (restaurant?.address?.country == "CAN") "CAD" else "USD"
            }

            Product.Builder(
                productName,
                productSku,
                productPrice
            )
            .quantity(productQuantity)
            .category(cartItem.menuItemUI?.categoryName)
            .customAttributes(productCustomAttributes)
            .build()
        } ?: emptyList<Product>()

        val customAttributes = mutableMapOf<String, String>()

        // A missing reorder flag is reported as "false" here.
        customAttributes["order_is_reorder"] = (shoppingCart?.isReorder ?: false).toString()
        customAttributes["menu_id"] = shoppingCart?.menuId.orEmpty()
        customAttributes["order_ahead_datetime"] = shoppingCart?.orderOptions?.selectedTime.getCnWhen()
        customAttributes["order_is_asap"] = (shoppingCart?.orderOptions?.selectedTime == null).toString()
        customAttributes["order_type"] = shoppingCart?.orderOptions?.selectedDeliveryType.orEmpty()
        customAttributes["restaurant_brand_id"] = restaurant?.companyId.orEmpty()
        customAttributes["restaurant_location_category"] = restaurant?.cuisines?.firstOrNull().orEmpty()
        customAttributes["restaurant_location_id"] = restaurant?.id.orEmpty()
        customAttributes["restaurant_location_name"] = restaurant?.name.orEmpty()

        // The null is cast to Product? to pick the builder overload. The products are attached
        // through products() instead.
        val mParticleEvent = CommerceEvent.Builder(
            "checkout",
            null as Product?
        )
        .products(products)
        .customAttributes(customAttributes)
        .build()

        logMPEvent(event = mParticleEvent)
    }

    /**
     * Logs an analytics event when a user's purchase was successful.
     * @param order A [Order] instance to associate with the purchase success event.
     * @param shoppingCart A [ShoppingCart] instance to associate with the purchase success event.
     * @param validatedShoppingCart A [ShoppingCart] instance that has been validated by the CN API.
     * @param restaurant A [Restaurant] instance to associate with the purchase success event.
     */
    //TODO verify available customAttributes
    fun purchaseSuccess(shoppingCart: ShoppingCart?,
                        validatedShoppingCart: ShoppingCart?,
                        restaurant: Restaurant?,
                        order: Order) {

        val customAttributes = mutableMapOf<String, String>()
        // Unlike startCheckout, a missing reorder flag is reported here as an empty string.
        customAttributes["order_is_reorder"] = shoppingCart?.isReorder?.toString().orEmpty()
        customAttributes["menu_id"] = shoppingCart?.menuId.orEmpty()
        customAttributes["order_ahead_datetime"] = shoppingCart?.orderOptions?.selectedTime.getCnWhen()
        customAttributes["order_is_asap"] = (shoppingCart?.orderOptions?.selectedTime == null).toString()
        customAttributes["order_type"] = shoppingCart?.orderOptions?.selectedDeliveryType.orEmpty()
        customAttributes["restaurant_brand_id"] = restaurant?.companyId.orEmpty()
        customAttributes["restaurant_location_category"] = restaurant?.cuisines?.firstOrNull().orEmpty()
        customAttributes["restaurant_location_id"] = restaurant?.id.orEmpty()
        customAttributes["restaurant_location_name"] = restaurant?.name.orEmpty()

        val currency = if (restaurant?.address?.country == "CAN") "CAD" else "USD"

        val products = shoppingCart?.items?.map { cartItem ->

            val itemPricePerItem = validatedShoppingCart?.items?.find { it.id == cartItem.id }?.pricePerItem ?: 0.0

            val productName = cartItem.menuItemUI?.name ?: cartItem.name
            val productSku = cartItem.id.orEmpty()
            val productPrice = itemPricePerItem
            val productQuantity = (cartItem.quantity?.toDouble()) ?: 0.0

            val productCustomAttributes = mutableMapOf<String, String>().apply {
                this["currency"] = currency
            }

            Product.Builder(
                productName,
                productSku,
                productPrice
            )
                .quantity(productQuantity)
                .category(cartItem.menuItemUI?.categoryName)
                .customAttributes(productCustomAttributes)
                .build()
        } ?: emptyList<Product>()

        // Revenue and tax come from the validated cart and fall back to 0.0 when it is absent. The
        // transaction ID is empty when the order has no id.
        val transactionAttributes = TransactionAttributes(order.id.orEmpty())
            .setRevenue(validatedShoppingCart?.totalDue ?: 0.0)
            .setTax(validatedShoppingCart?.salesTax ?: 0.0)

        val mParticleEvent = CommerceEvent.Builder(
            "purchase",
            null as Product?)
            .products(products)
            .transactionAttributes(transactionAttributes)
            .customAttributes(customAttributes)
            .build()

        logMPEvent(event = mParticleEvent)
    }

    /**
     * Logs an analytics event when the user adjusts their email notification settings.
     * @param isEnabled Indicates the state of the user's email notification settings.
     */
    fun configureEmailNotification(isEnabled: Boolean) {
        //event
        val customAttributes = mapOf("is_enabled" to isEnabled.toString())
        // This is the only event here that sets an explicit event type.
        val mParticleEvent = MPEvent.Builder("configure_email_notification", MParticle.EventType.UserPreference)
            .customAttributes(customAttributes)
            .build()
        logMPEvent(mParticleEvent)

        //user attribute
        getInstance()?.Identity()?.currentUser?.apply {
            // Opt-out is the inverse of the setting: enabling email notifications stores
            // user_is_optout as false.
            setUserAttribute("user_is_optout", !isEnabled)
        }
    }

    // endregion
}
