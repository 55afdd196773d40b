/*
 * Retrofit calls that read a restaurant and its menus and move a cart through validation to a
 * placed Order, each a Single of the raw Response.
 */
package com.zalrofen.services.api.interfaces

import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCart
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server's restaurant calls: a location, its menu and delivery range, and the orders placed there.
 */
interface SharedRestaurantInterface {

    @GET("restaurants/{restaurantId}")
    fun getRestaurantDetail(@Path("restaurantId") restaurantId: String): Single<Response<Restaurant>>

    /**
     * menu_time goes as a query; the result needs buildMenuItemsUI before sortedMenuCategories is
     * set.
     */
    @GET("restaurants/{restaurantId}/menu")
    fun getRestaurantMenu(@Path("restaurantId") restaurantId: String, @Query("menu_time") menuTime: String): Single<Response<RestaurantMenu>>

    /**
     * Keyed by company, not by restaurant.
     */
    @GET("companies/{companyId}/sample_menu")
    fun getRestaurantSampleMenu(@Path("companyId") companyId: String): Single<Response<RestaurantMenu>>

    @POST("restaurants/{restaurantId}/delivery_range")
    fun validateDeliveryRange(@Path("restaurantId") restaurantId: String, @Body address: Address): Single<Response<DeliveryArea>>

    /**
     * Answers a priced ShoppingCart, with any problems in warnings, which ErrorJsonAdapter reads.
     */
    @POST("orders/validate")
    fun validateOrder(@Body shoppingCart: ShoppingCart): Single<Response<ShoppingCart>>

    /**
     * Same cart body as validation, but answers the placed Order.
     */
    @POST("orders")
    fun submitOrder(@Body shoppingCart: ShoppingCart): Single<Response<Order>>

    @GET("orders/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: String): Single<Response<Order>>
}
