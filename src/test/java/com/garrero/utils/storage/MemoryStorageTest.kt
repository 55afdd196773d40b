/*
 * Checks what MemoryStorage's observables emit when its restaurant, cart and user are set, and
 * what logout clears.
 */
package com.garrero.utils.storage

import com.zalrofen.models.Optional
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryStorageTest {

    /**
     * MemoryStorage keeps its values between tests, so each test starts logged out with no
     * restaurant.
     */
    @Before
    fun clear() {
        MemoryStorage.logout()
        MemoryStorage.selectedRestaurant = null
    }

    @Test
    fun selectingARestaurantEmitsItAndGivesItAnEmptyCart() {
        // Subscribed before the change, so the list holds only what the change emitted.
        val restaurants = MemoryStorage.selectedRestaurantObservable.test()
        MemoryStorage.shoppingCart = ShoppingCart(restaurantId = "garrero-south-lamar")

        // Selecting a restaurant replaces the earlier cart, which belonged to another restaurant,
        // with an empty cart for the new one.
        MemoryStorage.selectedRestaurant = Restaurant(name = "Garrero Downtown").apply { id = "garrero-downtown" }

        assertEquals(listOf("garrero-downtown"), restaurants.values().map { it.id })
        assertEquals("garrero-downtown", MemoryStorage.shoppingCart?.restaurantId)
        assertEquals(0, MemoryStorage.shoppingCart?.items?.size)
    }

    @Test
    fun settingTheCartOrTheUserNotifiesTheirObservers() {
        val carts = MemoryStorage.shoppingCartChangeObservable.test()
        val users = MemoryStorage.userObservable.test()
        val user = User("Ana", "Diaz", "ana@example.com")

        MemoryStorage.shoppingCart = ShoppingCart(restaurantId = "garrero-downtown")
        MemoryStorage.user = user

        // The cart observable emits true, and the user observable emits the user wrapped in
        // Optional.
        assertEquals(listOf(true), carts.values())
        assertEquals(listOf(Optional(user)), users.values())
    }

    @Test
    fun logoutClearsTheUserAndTheirCredentials() {
        MemoryStorage.user = User("Ana", "Diaz", "ana@example.com")
        MemoryStorage.localCard = PaymentMethod()
        MemoryStorage.loggedInCredential = "ana@example.com" to "secret12"
        MemoryStorage.recentOrderId = "order-1"
        // Subscribed after the user was set, yet it receives only the logout's emission, so the
        // current user is not replayed on subscribe.
        val users = MemoryStorage.userObservable.test()

        MemoryStorage.logout()

        assertNull(MemoryStorage.user)
        assertNull(MemoryStorage.localCard)
        assertNull(MemoryStorage.loggedInCredential)
        assertNull(MemoryStorage.recentOrderId)
        // Logout is signalled with an empty Optional rather than with no emission.
        assertEquals(listOf(Optional<User>(null)), users.values())
    }
}
