/*
 * Drives the order flow against the server: validating a cart, submitting it, fetching or polling
 * an order's details and payment status, and loading paged order history. Each request subscribes
 * on an IO thread and is handled on a new thread, so results go out through postValue into
 * LiveData fields: the cart, items flagged as expired, the confirmed order, history pages and a
 * shared serverResponse whose third argument tags which call produced it. Every subscription joins
 * one CompositeDisposable, and resetDisposable swaps in a fresh one, cancelling all work in
 * flight, including polling. The help-type getters derive a key from the order last held in
 * orderConfirmation.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.modules.help.HelpType
import com.garrero.utils.api.API
import com.garrero.utils.api.useCases.customer.GetOrderHistory
import com.garrero.utils.api.useCases.restaurant.GetOrderDetail
import com.garrero.utils.api.useCases.restaurant.SubmitOrder
import com.garrero.utils.api.useCases.restaurant.ValidateOrder
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Order
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.api.MutableLiveDataNullable
import com.zalrofen.services.extensions.getErrors
import com.zalrofen.services.extensions.getModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class OrderViewModel : ViewModel() {

    /**
     * Holds the cart returned by validation; the expired-item lookups read it first and fall back
     * to MemoryStorage.shoppingCart while it has no value.
     */
    var shoppingCart = MutableLiveData<ShoppingCart>()
    var shoppingCartExpiredItems = MutableLiveData<ArrayList<ShoppingCartItem>>()
    var orderConfirmation = MutableLiveData<Order>()
    var orderHistory = MutableLiveData<PaginationOrderHistory>()
    var serverResponse = MutableLiveDataNullable<ServerResponse>()
    /**
     * Reassigned by resetDisposable, so subscriptions added afterwards land in the new container
     * rather than the disposed one.
     */
    var disposable = CompositeDisposable()
    var orderPollingDelay: LinkedList<Long>? = null

    fun initiatePollingList() {
        // Builds a new list on every call, replacing any list set earlier.
        orderPollingDelay = LinkedList(listOf(2L, 2L, 3L, 3L, 5L, 5L, 10L))
    }

    fun validateOrder(shoppingCart: ShoppingCart) {
        // A successful validation updates the cart and then reports success with tag 5, while a
        // failure whose error body still parses as a ShoppingCart only updates the cart and posts
        // no serverResponse, so observers must watch shoppingCart to see those errors.
        disposable.add(ValidateOrder.execute(shoppingCart)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { cart -> updateShoppingCart(cart) }
                    serverResponse.postValue(ServerResponse(true, "", 5, it.code()))
                } else {
                    // Null when the error body cannot be read as a ShoppingCart, which sends the
                    // raw error text to serverResponse instead.
                    val cartWithErrors = it.getModel(API.moshi, ShoppingCart::class.java)
                    if (cartWithErrors == null) {
                        serverResponse.postValue(
                            ServerResponse(
                                false,
                                "Failed Because ${it.errorBody()?.string()}",
                                5,
                                it.code()
                            )
                        )
                    } else {
                        updateShoppingCart(cartWithErrors)
                    }
                    Timber.e(it.errorBody().toString())
                }
            }, {
                // Reached on exceptions rather than HTTP errors, so no status code is attached.
                serverResponse.postValue(ServerResponse(false, it.message.toString(), 5))
                Timber.e(it)
            }))
    }

    // Collects the current cart's items referenced by errors with code 34002
    private fun updateShoppingCart(cart: ShoppingCart) {
        // For example, errors with codes 34002 (value "a") and 34001 (value "b") collect only the
        // cart item whose id is "a"; an id with no matching item is skipped.
        val orderItems = ArrayList<ShoppingCartItem>()
        cart.errors?.filter { error -> error.code == "34002" }?.forEach {
            (shoppingCart.value ?: MemoryStorage.shoppingCart)?.items
                ?.find { item -> item.id == it.value }
                ?.let { item -> orderItems.add(item) }
        }
        // Posted even when empty, so a list from an earlier validation is cleared.
        shoppingCartExpiredItems.postValue(orderItems)
        shoppingCart.postValue(cart)
    }

    private fun updateShoppingCart(order: Order) {
        val orderItems = ArrayList<ShoppingCartItem>()
        order.errors?.filter { error -> error.code == "34002" }?.forEach {
            (shoppingCart.value ?: MemoryStorage.shoppingCart)?.items
                ?.find { item -> item.id == it.value }
                ?.let { item -> orderItems.add(item) }
        }
        // Unlike the cart variant, an empty list is not posted, so any previously posted expired
        // items stay visible.
        if (orderItems.isNotEmpty())
            shoppingCartExpiredItems.postValue(orderItems)
        // The order parsed from an error body still reaches orderConfirmation, so observers get
        // its status and errors.
        orderConfirmation.postValue(order)
    }

    fun submitOrder(shoppingCart: ShoppingCart) {
        // Branch order matters: success first, then codes 666 and 504 as a reported failure, then
        // any other status of 500 or more, then everything lower, which is parsed as an Order.
        disposable.add(SubmitOrder.execute(shoppingCart)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSuccessful) {
                    orderConfirmation.postValue(it.body())
                    serverResponse.postValue(ServerResponse(true, "", 6, it.code()))
                } else if (it.code() == 666 || it.code() == 504) {
                    serverResponse.postValue(
                        ServerResponse(
                            false,
                            MyApplication.appContext.getString(R.string.something_went_wrong_submitorder),
                            6,
                            it.code()
                        )
                    )
                } else if (it.code() >= 500) {
                    // A 5xx other than 504 posts no serverResponse; a placeholder Order with
                    // status "Unknown" goes to orderConfirmation and resetDisposable cancels every
                    // running subscription, including an interval poll from getOrderDetail.
                    Timber.e("code : ${it.code()} -- ${it.errorBody()}")
                    orderConfirmation.postValue(Order().apply { status = "Unknown" })
                    resetDisposable()
                } else {
                    // For a status below 500, an error body that parses as an Order is handled
                    // like a partial result and its errors mapped to cart items; otherwise a
                    // generic message is reported with tag 6.
                    val order = it.getModel(API.moshi, Order::class.java)
                    if (order == null) {
                        serverResponse.postValue(
                            ServerResponse(
                                false,
                                MyApplication.appContext.getString(R.string.something_went_wrong_submitorder),
                                6,
                                it.code()
                            )
                        )
                        Timber.e(it.errorBody().toString())
                    } else {
                        updateShoppingCart(order)
                    }
                }
            }, {
                // Exceptions report the same generic message as HTTP failures, with no status
                // code.
                serverResponse.postValue(
                    ServerResponse(
                        false,
                        MyApplication.appContext.getString(R.string.something_went_wrong_submitorder),
                        6
                    )
                )
                Timber.e(it)
            }))
    }

    /**
     * The request starts at once; only its result is held back by delay seconds before handling,
     * so delay 0 handles it immediately.
     */
    fun getOrderPaymentStatus(orderId: String, delay: Long = 0L) {
        disposable.add(GetOrderDetail.execute(orderId)
            .delay(delay, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSuccessful) {
                    orderConfirmation.postValue(it.body())
                    serverResponse.postValue(ServerResponse(true, "", 14, it.code()))
                } else if (it.code() == 666 || it.code() == 504) {
                    serverResponse.postValue(
                        ServerResponse(
                            false,
                            MyApplication.appContext.getString(R.string.something_went_wrong_submitorder),
                            14,
                            it.code()
                        )
                    )
                } else if (it.code() >= 500) {
                    // On a 5xx other than 504 the placeholder keeps the id of the order currently
                    // in orderConfirmation but clears its status, and all subscriptions are
                    // cancelled.
                    Timber.e("code : ${it.code()} -- ${it.errorBody()}")
                    orderConfirmation.postValue(Order().apply {
                        id = this@OrderViewModel.orderConfirmation.value?.id
                        status = ""
                    })
                    resetDisposable()
                } else {
                    val order = it.getModel(API.moshi, Order::class.java)
                    order?.apply {
                        // An error body that parsed but lacks an id inherits the current order's
                        // id, so observers keep tracking the same order.
                        if (id == null) id = this@OrderViewModel.orderConfirmation.value?.id
                        this@OrderViewModel.orderConfirmation.postValue(this)
                    }
                        ?: run {
                            // An unparseable error body is treated like a 5xx: same placeholder,
                            // same cancellation.
                            orderConfirmation.postValue(Order().apply {
                                id = this@OrderViewModel.orderConfirmation.value?.id
                                status = ""
                            })
                            resetDisposable()
                        }
                }
            }, {
                // Unlike the HTTP failure paths, an exception leaves the id empty and does not
                // reset subscriptions.
                orderConfirmation.postValue(Order().apply { status = "Unknown" })
                Timber.e(it)
            }))
    }

    fun getOrderDetail(orderId: String, interval: Int) {
        // The first tick comes after 1000 ms and then every interval ms; with interval 3000,
        // requests start at roughly 1 s, 4 s, 7 s, and keep going until the disposable is disposed
        // or reset.
        disposable.add(Observable.interval(1000, interval.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                // Each tick starts a separate request through the single-shot overload, so a slow
                // response can overlap with the next one.
                getOrderDetail(orderId)
            }, {
                Timber.e(it)
            }))
    }

    fun getOrderDetail(orderId: String) {
        disposable.add(GetOrderDetail.execute(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSuccessful) {
                    orderConfirmation.postValue(it.body())
                    serverResponse.postValue(ServerResponse(true, "", 14, it.code()))
                } else {
                    // The message falls back in order: the first parsed error's message, then the
                    // raw error body if not blank, then the string resource; an empty error body
                    // therefore yields the resource text.
                    val errorMessage = it.getErrors(API.moshi)
                        ?.firstOrNull()?.message ?: it.errorBody()?.string()?.ifBlank { null }
                    ?: MyApplication.appContext.getString(R.string.something_went_wrong_orderdetail)
                    serverResponse.postValue(ServerResponse(false, errorMessage, 14, it.code()))
                    Timber.e(errorMessage)
                }
            }, {
                serverResponse.postValue(ServerResponse(false, it.message.toString(), 14))
                Timber.e(it)
            }))
    }

    /**
     * A successful response with no body posts nothing to orderHistory, so observers see neither
     * data nor an error.
     */
    fun getOrderHistory(limit: Int, offset: Int) {
        disposable.add(GetOrderHistory.execute(limit, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSuccessful) {
                    it.body()?.let { history -> orderHistory.postValue(history) }
                } else {
                    serverResponse.postValue(
                        ServerResponse(
                            false,
                            "Something went wrong.", 15, it.code()
                        )
                    )
                }
            }, {
                serverResponse.postValue(ServerResponse(false, "Something went wrong.", 15))
                Timber.e(it)
            }))
    }

    /**
     * A "delivery" order with a managedDelivery value maps to the third-party key, one without it
     * to the in-house key, and an unknown or missing method gives null; the two getters below
     * follow the same mapping with different keys.
     */
    @HelpType
    fun getHelpTypeReceipt() = when (orderConfirmation.value?.fulfillmentMethod) {
        "pickup", "curbside", "dine_in" -> "help_auth_receipt_pickup"
        "delivery" -> orderConfirmation.value?.managedDelivery?.let {
            "help_auth_receipt_delivery_thirdparty"
        } ?: "help_auth_receipt_delivery_inhouse"
        else -> null
    }

    @HelpType
    fun getHelpTypeUserConfirmation(): String? =
        when (orderConfirmation.value?.fulfillmentMethod) {
            "pickup", "curbside", "dine_in" -> "help_auth_confirmation_pickup"
            "delivery" -> orderConfirmation.value?.managedDelivery?.let {
                "help_auth_confirmation_delivery_thirdparty"
            } ?: "help_auth_confirmation_delivery_inhouse"
            else -> null
        }

    @HelpType
    fun getHelpTypeGuestConfirmation() =
        when (orderConfirmation.value?.fulfillmentMethod) {
            "pickup", "curbside", "dine_in" -> "help_unauth_confirmation_pickup"
            "delivery" -> orderConfirmation.value?.managedDelivery?.let {
                "help_unauth_confirmation_delivery_thirdparty"
            } ?: "help_unauth_confirmation_delivery_inhouse"
            else -> null
        }

    fun resetDisposable() {
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh instance
        // is needed before further requests can run.
        disposable.dispose()
        disposable.clear()
        disposable = CompositeDisposable()
    }

    override fun onCleared() {
        // No fresh container is created here, since the ViewModel accepts no further work once
        // cleared.
        disposable.dispose()
        disposable.clear()
        Timber.e("Cleared")
        super.onCleared()
    }
}
