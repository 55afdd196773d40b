/*
 * Retrofit binds each method to one HTTP call under the ApiManager base URL. Every call yields a
 * Single of the raw Response, so error codes arrive as values the caller checks rather than as
 * Single errors. That includes the 666 ApiManager makes when the server can't be reached. Calls
 * such as session login, logout and the profile fetch pass no credentials of their own, so they
 * rely on what the shared client's cookie jar sends.
 */
package com.zalrofen.services.api.interfaces

import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.DeviceToken
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.User
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The server's customer calls: the account, its session, cards, delivery addresses and orders.
 */
interface SharedCustomerInterface {

    @POST("customers/login")
    fun login(@Body authentication: Authentication): Single<Response<User>>

    /**
     * Takes no arguments; whether it logs in depends on the cookies the client already holds.
     */
    @GET("customers/session")
    fun loginWithSession(): Single<Response<User>>

    @POST("customers/logout")
    fun logout(): Single<Response<ResponseBody>>

    @POST("customers")
    fun signUp(@Body user: User): Single<Response<User>>

    @POST("customers/password")
    fun changePassword(@Body authentication: Authentication): Single<Response<User>>

    @POST("customers/password/reset")
    fun resetPassword(@Body authentication: Authentication): Single<Response<ResponseBody>>

    @GET("customers/me")
    fun getMyProfile(): Single<Response<User>>

    /**
     * userId fills the path, URL-encoded by Retrofit; the whole User goes as the body.
     */
    @PUT("customers/{userId}")
    fun updateProfile(@Path("userId") userId: String, @Body user: User): Single<Response<User>>

    @PUT("customers/{userId}/notifications")
    fun updateNotification(@Path("userId") userId: String, @Body user: User): Single<Response<User>>

    /**
     * ResponseBody leaves the answer unparsed by Moshi.
     */
    @POST("customers/device_token")
    fun updateDeviceToken(@Body deviceToken: DeviceToken): Single<Response<ResponseBody>>

    @POST("customers/{userId}/cards")
    fun addCreditCard(@Path("userId") userId: String, @Body card: PaymentMethod): Single<Response<PaymentMethod>>

    @DELETE("customers/{userId}/cards/{cardId}")
    fun removeCreditCard(@Path("userId") userId: String, @Path("cardId") cardId: String): Single<Response<ResponseBody>>

    @POST("customers/{userId}/addresses")
    fun addDeliveryAddress(@Path("userId") userId: String, @Body address: Address): Single<Response<Address>>

    @PUT("customers/{userId}/addresses/{addressId}")
    fun updateDeliveryAddress(@Path("userId") userId: String, @Path("addressId") addressId: String, @Body address: Address): Single<Response<Address>>

    @DELETE("customers/{userId}/addresses/{addressId}")
    fun removeDeliveryAddress(@Path("userId") userId: String, @Path("addressId") addressId: String): Single<Response<ResponseBody>>

    /**
     * JvmSuppressWildcards stops Kotlin from emitting Map<String, ? extends Object>, a wildcard
     * parameter type Retrofit rejects. Each value is sent as its toString().
     */
    @GET("customers/orders")
    fun getOrderHistory(@QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Single<Response<PaginationOrderHistory>>

    /**
     * Answers a RestaurantMenu like the menu call, so it can go through buildMenuItemsUI, whose
     * MenuItemUI preselects sizes and modifiers from each item's userSelection.
     */
    @GET("customers/order_again/{restaurantId}")
    fun getOrderAgainMenuItems(@Path("restaurantId") restaurantId: String, @Query("menu_time") menuTime: String): Single<Response<RestaurantMenu>>
}
