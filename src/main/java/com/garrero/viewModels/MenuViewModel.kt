/*
 * Keeps the menu screen's state in step with the restaurant, cart, user and recent order held in
 * MemoryStorage, and publishes it through LiveData: a MenuState code, the rows to show, the cart
 * item count and one-shot modal events. A new restaurant or a change in the cart's cnWhen or order
 * options reloads the menu through GetMenu. User and recent-order changes fetch restaurant details
 * again and write the result back to MemoryStorage. Every subscription is held in one
 * CompositeDisposable, which onCleared releases. Results arrive on io threads, so they are
 * published with postValue.
 */
package com.garrero.viewModels

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.models.CNMarketingModalModel
import com.garrero.models.CNMarketingModalType
import com.garrero.models.CNMenuDisclaimerModel
import com.garrero.models.CNMenuPromoCardModel
import com.garrero.models.HeaderData
import com.garrero.utils.SingleLiveEvent
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.api.useCases.restaurant.GetMenu
import com.garrero.utils.api.useCases.restaurant.GetRestaurantDetail
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Discount
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.mergeSimilarItemsIntoOne

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID

import kotlin.annotation.AnnotationTarget

import timber.log.Timber

class MenuViewModel : ViewModel() {

    /**
     * Int codes posted to state; the screen tells display, checkout navigation and error apart by
     * these values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
    annotation class MenuState {
        companion object {
            const val DISPLAY_MENU = 0
            const val NAVIGATE_CHECKOUT = 1
            const val ERROR_OCCURRED = 2
        }
    }

    val state = MutableLiveData<Int>()
    /**
     * Mixed row types: a CNMenuDisclaimerModel first when the restaurant has a non-empty
     * disclaimer, then the rows from GetMenu.
     */
    val menuList = MutableLiveData<List<Any>>()
    /**
     * Null means no category is selected; it is reset to null on every restaurant emission.
     */
    val selectedCategoryName = MutableLiveData<String?>()
    val numberOfItemsInCart = MutableLiveData<Int>()
    val marketingModalModel = SingleLiveEvent<CNMarketingModalModel>()

    var menuCategories: List<MenuCategory> = listOf()
        private set

    /**
     * Read once at construction; after that, only observeRestaurant updates it.
     */
    var restaurant: Restaurant? = MemoryStorage.selectedRestaurant
        private set

    val shoppingCart: ShoppingCart?
        get() = MemoryStorage.shoppingCart
    /**
     * Snapshot taken with copy(), so in-place edits to the cart's own orderOptions still differ
     * from it in observeShoppingCart.
     */
    private var currentShoppingCartOrderOptions: OrderOptions? = shoppingCart?.orderOptions?.copy()
    private var currentShoppingCartCnWhen = shoppingCart?.cnWhen

    private val disposable = CompositeDisposable()

    /**
     * The observers are subscribed before refreshRestaurant, so the restaurant it stores into
     * MemoryStorage can reach them.
     */
    init {
        observeRestaurant()
        observeShoppingCart()
        observeUser()
        observeRecentOrder()
        refreshRestaurant()
    }

    @SuppressLint("CheckResult")
    private fun observeRestaurant() {
        disposable.add(MemoryStorage.selectedRestaurantObservable
            .subscribeOn(Schedulers.io())
            .subscribe {
                restaurant = it
                selectedCategoryName.postValue(null)
                getMenu()
            })
    }

    @SuppressLint("CheckResult")
    private fun observeShoppingCart() {
        disposable.add(MemoryStorage.shoppingCartChangeObservable
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Null quantities count as 0; quantities 2, null and 3 give 5.
                var count = 0
                shoppingCart?.items?.forEach { count += it.quantity ?: 0 }
                numberOfItemsInCart.postValue(count)

                // The menu depends on cnWhen and order options, so it is reloaded only when one of
                // them differs from the last snapshot, not on every cart edit.
                if (shoppingCart?.cnWhen != currentShoppingCartCnWhen
                    || shoppingCart?.orderOptions != currentShoppingCartOrderOptions) {
                    currentShoppingCartCnWhen = shoppingCart?.cnWhen
                    currentShoppingCartOrderOptions = shoppingCart?.orderOptions?.copy()
                    getMenu()
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun observeUser() {
        disposable.add(MemoryStorage.userObservable
            .subscribeOn(Schedulers.io())
            .subscribe {
                refreshRestaurant()
            })
    }

    @SuppressLint("CheckResult")
    private fun observeRecentOrder() {
        disposable.add(MemoryStorage.recentOrderIdObservable
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Only an emission carrying a non-null id refreshes the restaurant.
                if (it.data != null) {
                    refreshRestaurant()
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun refreshRestaurant() {
        // With no restaurant the id is an empty string; a null body is ignored and errors are only
        // logged.
        disposable.add(GetRestaurantDetail
            .execute(restaurant?.id ?: "")
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                response.body()
                    ?.let { MemoryStorage.selectedRestaurant = it }
            }, {
                Timber.e(it)
            }))
    }

    @SuppressLint("CheckResult")
    private fun getMenu() {
        val cnWhen = shoppingCart?.cnWhen
        // Without a cnWhen no request is made and the error state is posted at once.
        if (cnWhen == null) {
            onGetMenuFailure()
            return
        }

        // With no restaurant nothing is requested or posted, so state keeps its previous value.
        restaurant?.let {
            disposable.add(GetMenu.execute(it.id ?: "", cnWhen)
                .subscribeOn(Schedulers.io())
                .subscribe( { base ->
                    when (base) {
                        is CNSuccess -> onGetMenuSuccess(base.value)
                        is CNFailure -> {
                            onGetMenuFailure()
                            Timber.e("${base.error}")
                        }
                    }
                }, {
                    onGetMenuFailure()
                    Timber.e(it)
                })
            )
        }
    }

    private fun onGetMenuSuccess(getMenuResult: GetMenu.GetMenuResult) {
        menuCategories = getMenuResult.menuCategories

        val items = mutableListOf<Any>().apply {
            // A disclaimer that is an empty string is mapped to null, so no disclaimer row is
            // added.
            restaurant?.displayProperties?.menuDisclaimer
                ?.let { if (it.isEmpty()) null else it }
                ?.let { this.add(CNMenuDisclaimerModel(it)) }

            this.addAll(getMenuResult.menuList)
        }

        // An empty menu still posts DISPLAY_MENU, but availability is reported as false.
        MemoryStorage.menuAvailabilityObservable.onNext(getMenuResult.menuList.isNotEmpty())
        state.postValue(MenuState.DISPLAY_MENU)
        menuList.postValue(items)
    }

    private fun onGetMenuFailure() {
        state.postValue(MenuState.ERROR_OCCURRED)
        MemoryStorage.menuAvailabilityObservable.onNext(false)
    }

    fun onQuickAddActionClick(cartItem: ShoppingCartItem) {
        val item = cartItem.let {
            // Deep copy by Java serialization, so the item added to the cart shares no mutable
            // objects with the tapped item; ShoppingCartItem must be Serializable. The copy gets a
            // fresh internalUuid.
            val bos = ByteArrayOutputStream()
            val out = ObjectOutputStream(bos)
            out.use { oos -> oos.writeObject(it) }

            val bis = ByteArrayInputStream(bos.toByteArray())
            val cloned = ObjectInputStream(bis).use { ois -> ois.readObject() as ShoppingCartItem }
            cloned.internalUuid = UUID.randomUUID().toString()
            cloned
        }

        // Quick add always adds exactly one unit, whatever quantity the source item had.
        item.quantity = 1
        item.generateUniqueId()

        shoppingCart?.let {
            it.items.add(item)
            // Merging may fold the new item into an existing entry, so the count is summed only
            // after the merge.
            it.mergeSimilarItemsIntoOne(item)
            var count = 0
            it.items.forEach { i -> count += i.quantity ?: 0 }
            numberOfItemsInCart.postValue(count)
        }

        // Notifying MemoryStorage also runs observeShoppingCart, which recounts the items and may
        // reload the menu.
        MemoryStorage.invokeShoppingCartChangeObserver()

        AmplitudeAnalytics.addToCart(
            shoppingCartItem = item,
            shoppingCart = MemoryStorage.shoppingCart,
            restaurant = restaurant,
            isUserAuthenticated = MemoryStorage.user != null,
            isCartUpdate = false,
            source = "reorder_items_carousel"
        )

        MParticleAnalytics.addToCart(
            shoppingCartItem = item,
            shoppingCart = MemoryStorage.shoppingCart,
            restaurant = restaurant,
            source = "reorder_items_carousel",
            isCartUpdate = false
        )
    }

    fun onReviewOrderClicked() {
        MemoryStorage.shoppingCart?.let { shoppingCart ->
            // Populate the shopping cart item with its model's ids
            if (shoppingCart.isReorder) {
                // For each reorder item, the first loaded category that holds an item with the
                // same id sets menuItemInfo to (category id, item id). Items found in no category
                // keep their old value, and no item is matched before the menu has loaded.
                shoppingCart.items.forEach {
                    menuCategories
                        .firstOrNull { category -> category.items.any { item -> item.id == it.id } }
                        ?.let { category -> it.menuItemInfo = Pair(category.id ?: "", it.id ?: "") }
                }
            }

            // Checkout navigation is posted for any cart, reorder or not; with no cart nothing
            // happens.
            state.postValue(MenuState.NAVIGATE_CHECKOUT)
        }
    }

    /**
     * Only promo cards whose data is a Discount open the modal; other cards are ignored.
     */
    fun onPromoOverflowButtonClicked(promoCard: CNMenuPromoCardModel<*>) {
        (promoCard.data as? Discount)?.let { data ->
            val marketingModalModel = CNMarketingModalModel(
                CNMarketingModalType.MENU_PROMO_DETAILS,
                null,
                data.shortDescription,
                data.description,
                MyApplication.appContext.getString(R.string.ok),
                null
            )
            this.marketingModalModel.postValue(marketingModalModel)
        }
    }

    fun onSelectedCategoryUpdate(headerData: HeaderData?) {
        // Uses setValue rather than postValue, so this must be called on the main thread. An empty
        // category name becomes null.
        selectedCategoryName.value = (headerData?.data as? MenuCategory)?.name?.let { name ->
            if (name.isEmpty()) null else name
        }
    }

    override fun onCleared() {
        // Disposing stops all observers and in-flight requests, so no results are posted after the
        // ViewModel is cleared.
        disposable.dispose()
        disposable.clear()

        super.onCleared()
    }
}
