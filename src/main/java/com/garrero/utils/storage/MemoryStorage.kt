/*
 * Keeps the app's session state in process memory: company, user, credentials, selected
 * restaurant, menu, shopping cart and recent order. Its setters keep these values consistent and
 * publish changes through Rx subjects. Picking a restaurant rebuilds or refreshes the cart, and
 * rebuilding the cart re-emits the restaurant. Menu and order-id changes set the Amplitude
 * start-order flag. logout clears identity and order state but leaves the restaurant and cart as
 * they are.
 */
package com.garrero.utils.storage

import com.amplitude.api.Amplitude
import com.garrero.application.MyApplication
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.zalrofen.models.Company
import com.zalrofen.models.Meta
import com.zalrofen.models.Optional
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.SearchLocation
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.User
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.utils.RestaurantUtils
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import kotlin.properties.Delegates
import siftscience.android.Sift
import timber.log.Timber

object MemoryStorage {

    var company: Company? = null

    /**
     * Publish subjects emit only to current subscribers. The Behavior subjects below also replay
     * their latest value to each new subscriber.
     */
    val menuChangedObservable: PublishSubject<Boolean> = PublishSubject.create()
    val userObservable: PublishSubject<Optional<User>> = PublishSubject.create()
    val selectedRestaurantObservable: PublishSubject<Restaurant> = PublishSubject.create()
    val shoppingCartChangeObservable: PublishSubject<Boolean> = PublishSubject.create()
    val pushNotificationObservable: PublishSubject<RemoteMessage> = PublishSubject.create()
    val menuAvailabilityObservable: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val recentOrderIdObservable = BehaviorSubject.create<Optional<String>>()

    var currentLocation: SearchLocation? = null
    var selectedSearchLocation: SearchLocation? = null
    var loggedInCredential: Pair<String, String>? = null
    /**
     * Runs after the new value is stored, so recreateShoppingCart already sees it. State and
     * fulfilment text are written onto the restaurant object itself. The id is saved under "rsk",
     * or an empty string if there is none.
     */
    var selectedRestaurant : Restaurant? by Delegates.observable<Restaurant?>(null) { _, oldValue, newValue ->
        if (newValue != null) {
            newValue.state = RestaurantUtils.getRestaurantState(newValue)
            newValue.fulfilmentText = RestaurantUtils.getFulfilmentTextForDetailsAPI(MyApplication.appContext, newValue)
        }
        recreateShoppingCart()
        selectedSearchLocation = null
        if (newValue != null) {
            SpStorage.saveStringKey(MyApplication.appContext, "rsk", newValue.id ?: "")
            // a different restaurant is already emitted when the cart gets cleared
            if (newValue.id == oldValue?.id) {
                selectedRestaurantObservable.onNext(newValue)
            }
        }
    }


    var user: User? = null
        set(value) {
            // Vehicle type and color are uppercased with the default locale before the user is
            // stored.
            value?.curbside?.vehicle?.let {
                it.vehicleType = it.vehicleType.uppercase(Locale.getDefault())
                it.color = it.color.uppercase(Locale.getDefault())
            }
            field = value
            // Wrapped in Optional because RxJava 2 rejects null items, so setting user to null on
            // logout still emits.
            userObservable.onNext(Optional(value))
        }


    var localCard: PaymentMethod? = null
        set(value) {
            value?.isLocal = true
            field = value
        }

    var shoppingCart: ShoppingCart? = null
        set(value) {
            field = value
            // Every assignment emits true, including the one made inside clearShoppingCart.
            invokeShoppingCartChangeObserver()
        }

    var restaurantMenu: RestaurantMenu? = null
        set(value) {
            //checking if selected live menu is different wrt previous one
            val isMenuChanged = value?.id != field?.id
            field = value
            menuChangedObservable.onNext(isMenuChanged)
            //if menu is changed, then set start order as true
            if (isMenuChanged)
                AmplitudeAnalytics.shouldStartOrder = true
        }

    var recentOrderId: String? = null
        set(value) {
            //if order id has changed, then set start order as true in amplitude
            if (field!=value){
                AmplitudeAnalytics.shouldStartOrder = true
            }
            field = value
            recentOrderIdObservable.onNext(Optional(value))
        }

    fun invokeShoppingCartChangeObserver() {
        shoppingCartChangeObservable.onNext(true)
    }

    private fun recreateShoppingCart() {
        // A null cart id and a null restaurant id count as a match, and the else branch then does
        // nothing because the lets skip the nulls.
        if (shoppingCart?.restaurantId != selectedRestaurant?.id) {
            clearShoppingCart(false)
        } else {
            selectedRestaurant?.let { restaurant ->
                shoppingCart?.let { cart ->
                    cart.cnWhen = RestaurantUtils.getMenuTime(restaurant, cart.orderOptions!!)
                    invokeShoppingCartChangeObserver()
                }
            }
        }
    }

    fun clearShoppingCart(keepRequestedTime: Boolean = true) {
        val savedRestaurantId = selectedRestaurant?.id
        val savedMenuTime = shoppingCart?.cnWhen

        // The apply block runs before the setter, so shoppingCart inside it still refers to the
        // old cart. Its options are copied, or defaults are used if there are none.
        shoppingCart = ShoppingCart(restaurantId = savedRestaurantId, cnWhen = savedMenuTime, meta = Meta("android_v3")).apply {
            val oldOptions = shoppingCart?.orderOptions?.copy() ?: OrderOptions()
            selectedRestaurant?.let { restaurant ->
                if (!RestaurantUtils.isFulfillmentMethodValid(restaurant, oldOptions)) {
                    oldOptions.selectedDeliveryType = RestaurantUtils.getFulfillmentType(restaurant)
                    oldOptions.selectedTime = null
                } else {
                    if (!keepRequestedTime) {
                        oldOptions.selectedTime = null
                    }
                }
                cnWhen = RestaurantUtils.getMenuTime(restaurant, oldOptions)
            }

            //keep selected address after emptying cart
            val oldDeliveryAddress = shoppingCart?.orderOptions?.selectedAddress
            oldOptions.selectedAddress = oldDeliveryAddress
            orderOptions = oldOptions
        }

        selectedRestaurant?.also {
            // Emitted after the new cart is stored, so subscribers see the cart-change event
            // first.
            selectedRestaurantObservable.onNext(it)
        }
    }

    fun clearRecentOrder(orderId: String?) {
        // A null orderId matches a null recentOrderId. The setter then runs but leaves
        // shouldStartOrder alone, because the value has not changed.
        if (recentOrderId == orderId) {
            Timber.e("Cleared Recent Order")
            recentOrderId = null
        }
    }

    //Delete User Data
    fun logout() {
        // Unlinks the user from Sift, Amplitude, mParticle and Embrace, and gives Amplitude a new
        // device id. The user setter then emits an empty Optional.
        Sift.unsetUserId()
        Amplitude.getInstance().userId = null
        Amplitude.getInstance().regenerateDeviceId()
        MParticleAnalytics.logout()
        EmbraceUtils.unlinkUser()
        recentOrderId = null
        user = null
        localCard = null
        loggedInCredential = null
    }

    fun clearData() {
    }
}
