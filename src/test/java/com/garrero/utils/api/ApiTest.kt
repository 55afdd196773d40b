/*
 * Runs the customer and restaurant use cases against a StandInServer that is started before and
 * stopped after each test. Every call is read with blockingGet, so it has finished before the next
 * assertion. Most tests first sign up, because that starts the session the profile, order and
 * notification calls depend on; its cookie is kept in API.cookieManager. The cart and item helpers
 * build the ShoppingCart requests the server prices. MemoryStorage is checked where a use case
 * should store, or keep, the user it deals with.
 */
package com.garrero.utils.api

import android.net.Uri
import com.garrero.R
import com.garrero.utils.api.useCases.customer.AddCreditCard
import com.garrero.utils.api.useCases.customer.AddDeliveryAddress
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.garrero.utils.api.useCases.customer.GetOrderHistory
import com.garrero.utils.api.useCases.customer.Login
import com.garrero.utils.api.useCases.customer.LoginWithSession
import com.garrero.utils.api.useCases.customer.RemoveCreditCard
import com.garrero.utils.api.useCases.customer.RemoveDeliveryAddress
import com.garrero.utils.api.useCases.customer.Signup
import com.garrero.utils.api.useCases.restaurant.GetOrderDetail
import com.garrero.utils.api.useCases.restaurant.SubmitOrder
import com.garrero.utils.api.useCases.restaurant.ValidateDeliveryRange
import com.garrero.utils.api.useCases.restaurant.ValidateOrder
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.MenuItemCategory
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Phone
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.extensions.getErrors
import com.zalrofen.services.extensions.getModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer
import com.garrero.utils.api.useCases.customer.UpdateNotification
import com.garrero.utils.api.useCases.restaurant.GetMenu
import com.zalrofen.models.CNFailure
import com.garrero.StandIn
import com.garrero.viewModels.OrderViewModel

// The app's use cases against the stand-in of its server, started on the port of R.string.garrero_baseurl
// that MyApplication points the API at.
@RunWith(RobolectricTestRunner::class)
class ApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private val baseUrl = context.getString(R.string.garrero_baseurl)
    /**
     * The server listens on the port parsed from the same base URL the API calls, so requests
     * reach it without further setup.
     */
    private val server = StandInServer(Uri.parse(baseUrl).port)

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.stop()

    /**
     * Defaults to one email so tests can sign up without naming it. The !! ends the test at once
     * when sign up fails, because a refused response has no body.
     */
    private fun signUp(email: String = "ana@example.com"): User =
        Signup.execute(User("Ana", "Diaz", email, "secret12", Phone("5125550100"))).blockingGet().body()!!

    @Test
    fun logInChecksThePassword() {
        signUp()
        // Drops the session signUp started, so the successful Login below has to create one
        // itself.
        API.cookieManager.removeAllCookies()

        val wrong = Login.execute(Authentication(email = "ana@example.com", password = "wrong")).blockingGet()
        assertEquals(401, wrong.code())
        assertEquals("Incorrect email or password", wrong.getErrors(API.moshi)?.firstOrNull()?.message)

        Login.execute(Authentication(email = "ana@example.com", password = "secret12")).blockingGet()
        assertEquals("Ana", MemoryStorage.user?.firstName)
    }

    @Test
    fun theSessionIsKeptAcrossStarts() {
        val user = signUp()

        // A new ApiManager passed to initApi is how a fresh start of the app is played here. The
        // cookies in API.cookieManager outlive it, so the session still names the same user.
        API.initApi(context, ApiManager(context, baseUrl, "Garrero/test", false))
        assertEquals(user.id, LoginWithSession.execute().blockingGet().body()?.id)

        // Once the cookies are removed, the same restart gets 401, so the session lives only in
        // them.
        API.cookieManager.removeAllCookies()
        API.initApi(context, ApiManager(context, baseUrl, "Garrero/test", false))
        assertEquals(401, LoginWithSession.execute().blockingGet().code())
    }

    @Test
    fun signUpStoresTheUserAndStartsItsSession() {
        val user = signUp()
        assertEquals("ana@example.com", GetMyProfile.execute().blockingGet().body()?.email)

        val again = Signup.execute(User("Ana", "Diaz", "ana@example.com", "other123")).blockingGet()
        assertEquals(400, again.code())
        assertNotNull(user.id)
    }

    /**
     * Every cart is a delivery order to one restaurant with a 2.0 tip, and the totals in the
     * pricing test include that tip.
     */
    private fun cart(vararg items: ShoppingCartItem, promoCode: String? = null) = ShoppingCart(
        restaurantId = "garrero-airport", items = arrayListOf(*items), promoCode = promoCode,
        fulfillmentMethod = "delivery", tip = 2.0
    )

    private fun item(id: String, quantity: Int = 1, vararg modifiers: String) = ShoppingCartItem().apply {
        this.id = id
        this.quantity = quantity
        if (modifiers.isNotEmpty()) modifierCategories.add(MenuItemCategory(arrayListOf(*modifiers)).apply { this.id = "modcat-extras" })
    }

    @Test
    fun validateOrderPricesTheCartFromTheMenu() {
        // Two al pastor tacos with guacamole and one fish item, with a promo code.
        val cart = ValidateOrder.execute(cart(item("size-al-pastor-two", 2, "mod-guacamole"), item("item-baja-fish"), promoCode = "TAKE5"))
            .blockingGet().body()!!

        // Worked from the asserted values: the two tacos at 9.00 make 18.00 of the 23.25 subtotal.
        // The total is 23.25 − 5.00 discount + 1.51 tax + 3.99 delivery fee + 2.00 tip = 25.75.
        assertEquals(9.0, cart.items[0].pricePerItem!!, 0.001)
        assertEquals(23.25, cart.subtotal!!, 0.001)
        assertEquals(5.0, cart.discounts?.single()?.amount!!, 0.001)
        assertEquals(1.51, cart.salesTax!!, 0.001)
        assertEquals(3.99, cart.deliveryFee!!, 0.001)
        assertEquals(25.75, cart.totalDue!!, 0.001)
    }

    @Test
    fun validateOrderNamesAnUnknownItemAndAPromoCodeThatDoesNotExist() {
        val response = ValidateOrder.execute(cart(item("item-baja-fish"), item("item-gone"), promoCode = "NOPE")).blockingGet()

        // A refused cart still carries its errors, so they are read from the response with
        // getModel rather than from body().
        val errors = response.getModel(API.moshi, ShoppingCart::class.java)?.errors
        // The unknown item's error comes first, with that item's id as its value.
        assertEquals(listOf("34002", "35001"), errors?.map { it.code })
        assertEquals("item-gone", errors?.first()?.value)
    }

    @Test
    fun submittedOrdersShowInTheOrderHistoryPages() {
        signUp()
        val ids = (1..3).map { SubmitOrder.execute(cart(item("item-chips-guac", it))).blockingGet().body()!!.id }
        assertEquals("Submitted", GetOrderDetail.execute(ids[0]!!).blockingGet().body()?.status)

        // Asks for pages of 2 at the given offset and leaves the other two filters null.
        fun page(offset: Int) = GetOrderHistory.execute(2, offset, null, null).blockingGet().body()!!
        val first = page(0)
        // Newest first: offset 0 gives the third and second orders, a count of all 3 and a next
        // link. Offset 2 gives only the first order and no next link.
        assertEquals(listOf(ids[2], ids[1]), first.results.map { it.id })
        assertEquals(3, first.count)
        assertNotNull(first.next)
        val last = page(2)
        assertEquals(listOf(ids[0]), last.results.map { it.id })
        assertNull(last.next)
    }

    @Test
    fun cardsAndAddressesAreAddedToTheProfileAndRemoved() {
        val userId = signUp().id!!

        // Cards and addresses are added under the id that sign up returned, and the profile
        // fetched afterwards lists each one once.
        val card = AddCreditCard.execute(userId, PaymentMethod(brand = "visa", expMonth = 12, expYear = 2040, lastFour = "4242"))
            .blockingGet().body()!!
        val address = AddDeliveryAddress.execute(userId, Address("100 Congress Ave", city = "Austin", state = "TX", latitude = 30.26, longitude = -97.74))
            .blockingGet().body()!!
        var profile = GetMyProfile.execute().blockingGet().body()!!
        assertEquals(listOf(card.id), profile.billing.cards?.map { it.id })
        assertEquals(listOf(address.id), profile.savedAddresses?.map { it.id })

        assertTrue(RemoveCreditCard.execute(userId, card.id!!).blockingGet().isSuccessful)
        assertTrue(RemoveDeliveryAddress.execute(userId, address.id!!).blockingGet().isSuccessful)
        profile = GetMyProfile.execute().blockingGet().body()!!
        // The assertions accept removed lists that come back either empty or null.
        assertTrue(profile.billing.cards.isNullOrEmpty())
        assertTrue(profile.savedAddresses.isNullOrEmpty())
    }

    @Test
    fun theDeliveryRangeHoldsNearAddressesOnly() {
        // Asks which delivery ranges of the downtown restaurant hold the given point. A point
        // close by falls in one range, a farther one in none.
        fun ranges(latitude: Double, longitude: Double) = ValidateDeliveryRange
            .execute("garrero-downtown", Address(latitude = latitude, longitude = longitude)).blockingGet().body()!!.deliveryRanges

        assertEquals(1, ranges(30.2747, -97.7404).size)
        assertTrue(ranges(30.5083, -97.6789).isEmpty())
    }

    @Test
    fun aFailedNotificationUpdateKeepsTheLoggedInUser() {
        val user = signUp()

        // Updating another user's notification setting is refused with 403, and the user held in
        // MemoryStorage stays the signed-up one.
        val response = UpdateNotification.execute(User().apply { id = "someone-else"; isOptout = true }).blockingGet()
        assertEquals(403, response.code())
        assertEquals(user.id, MemoryStorage.user?.id)
    }

    @Test
    fun aMenuThatCannotBeLoadedIsAFailure() {
        // An unknown restaurant yields a CNFailure value rather than an error in the stream. The
        // time is given in the 12-digit form getCnWhen produces.
        assertTrue(GetMenu.execute("no-such-restaurant", "202501011200").blockingGet() is CNFailure)
    }

    @Test
    fun anOrderThatCannotBeLoadedSaysSoInWords() {
        // With the server stopped the order request cannot connect, so the view model has to turn
        // the failure into its own message.
        server.stop()
        val viewModel = OrderViewModel()

        viewModel.getOrderDetail("order-1")
        // getOrderDetail returns before the response arrives, so the test polls until
        // serverResponse is set.
        StandIn.waitFor("the failure") { viewModel.serverResponse.value != null }
        assertEquals(context.getString(R.string.something_went_wrong_orderdetail), viewModel.serverResponse.value?.reason)
    }
}
