/**
 * Stand-in of the app's ordering server, which can't be had here: an HTTP server on 127.0.0.1 that serves
 * every call of the app's Retrofit interfaces (SharedCustomerInterface, SharedRestaurantInterface,
 * SharedCompanyInterface, SharedManifestInterface). It works on data kept in memory, seeded from a JSON file
 * (the company, its locations, a menu, promo codes, tax rate, delivery fee, help entries, manifest): accounts
 * with a session cookie, cards, addresses, carts priced from the menu (less the items a location has sold out),
 * orders and their history, and a tracking page for each delivery. Users and orders live only while it runs;
 * each new server starts from the seed again.
 */
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInServer(private val port: Int, private val seedFile: File = File("stubs/standin/server/seed.json")) {

    private class Call(val method: String, val path: List<String>, val query: Map<String, String>, val body: Obj, val token: String?)

    // answered as JSON, or as an HTML page when page is given
    private class Reply(val status: Int, val body: Any?, val cookie: String? = null, val page: String? = null)

    private class StoredOrder(val json: Obj, val ownerId: String?, val created: LocalDateTime, val ready: LocalDateTime) {
        // a submitted order is accepted by its restaurant a second after it is placed, and completed once its time has
        // passed; its updated_at is when its status last changed
        fun now(): Obj = json.apply {
            val now = LocalDateTime.now()
            val accepted = created.plusSeconds(1)
            val (status, since) = if (ready.isBefore(now)) "Completed" to ready else if (accepted.isBefore(now)) "Accepted" to accepted else return@apply
            put("status", status)
            obj("fulfillment_times")?.put("updated_at", since.format(Hours.ORDER_TIME))
        }
    }

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val random = SecureRandom()

    // the data below is read and changed only while holding lock
    private val lock = Any()
    private var seed: Obj = obj()
    private var menu = MenuIndex(obj())
    private var pricing = Pricing(obj(), menu)
    private val users = LinkedHashMap<String, Obj>()
    private val sessions = HashMap<String, String>()      // token -> user id
    private val resetCodes = HashMap<String, String>()    // lowercased email -> verification code
    private val deviceTokens = HashMap<String, String>()  // email -> device token
    private val orders = ArrayList<StoredOrder>()         // in the order they were placed
    private var lastId = 0

    fun start() {
        synchronized(lock) {
            seed = Json.read(seedFile.readText(Charsets.UTF_8)).asObj() ?: error("${seedFile.path} holds no JSON object")
            menu = MenuIndex(seed.obj("menu") ?: obj())
            pricing = Pricing(seed, menu)
            listOf(users, sessions, resetCodes, deviceTokens).forEach { it.clear() }
            orders.clear()
        }
        val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "standin-server").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            setExecutor(executor)
            createContext("/") { handle(it) }
            start()
        }
        this.executor = executor
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val path = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
            val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
                    .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
            val text = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
            val body = try {
                Json.read(text).asObj() ?: obj()
            } catch (e: Exception) {
                throw Failure(400, "400", "The request's body is not JSON")
            }
            val token = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
                    .firstOrNull { it.startsWith("session=") }?.substringAfter('=')
            synchronized(lock) { route(Call(exchange.requestMethod.uppercase(), path, query, body, token)) }
        } catch (failure: Failure) {
            Reply(failure.status, obj("errors" to listOf(errorOf(failure.code, failure.message.orEmpty()))))
        } catch (e: Exception) {
            Reply(500, obj("errors" to listOf(errorOf("500", e.toString()))))
        }
        val bytes = (reply.page ?: Json.write(reply.body)).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", if (reply.page != null) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        reply.cookie?.let { exchange.responseHeaders.add("Set-Cookie", it) }
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")

    private fun route(call: Call): Reply {
        // the path's {} parts when the call is this method and path
        fun on(method: String, pattern: String): List<String>? {
            val parts = pattern.split('/')
            if (call.method != method || parts.size != call.path.size) return null
            val params = ArrayList<String>()
            parts.zip(call.path).forEach { (part, segment) -> if (part == "{}") params += segment else if (part != segment) return null }
            return params
        }
        val body = call.body
        on("POST", "customers")?.let { return signUp(body) }
        on("POST", "customers/login")?.let { return logIn(body) }
        on("GET", "customers/session")?.let { return ok(publicUser(sessionUser(call))) }
        on("GET", "customers/me")?.let { return ok(publicUser(sessionUser(call))) }
        on("POST", "customers/logout")?.let {
            call.token?.let { sessions.remove(it) }
            return Reply(200, obj(), "session=; Path=/; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT; HttpOnly")
        }
        on("POST", "customers/password/reset")?.let { return resetPassword(body) }
        on("POST", "customers/password")?.let { return changePassword(body) }
        on("POST", "customers/device_token")?.let {
            val email = body.str("email") ?: throw Failure(400, "400", "An email is required")
            deviceTokens[email.lowercase()] = body.str("token") ?: throw Failure(400, "400", "A token is required")
            return ok(obj())
        }
        on("PUT", "customers/{}")?.let { (userId) -> return updateProfile(ownUser(call, userId), body) }
        on("PUT", "customers/{}/notifications")?.let { (userId) ->
            val user = ownUser(call, userId)
            body["optout"]?.let { user["optout"] = it }
            return ok(publicUser(user))
        }
        on("POST", "customers/{}/cards")?.let { (userId) -> return addCard(ownUser(call, userId), body) }
        on("DELETE", "customers/{}/cards/{}")?.let { (userId, cardId) ->
            removeById(ownUser(call, userId).child("billing").mutableList("cards"), cardId, "card")
            return ok(obj())
        }
        on("POST", "customers/{}/addresses")?.let { (userId) ->
            val address = cleaned(body).apply { put("id", newId("address")) }
            ownUser(call, userId).child("delivery").mutableList("addresses") += address
            return ok(address)
        }
        on("PUT", "customers/{}/addresses/{}")?.let { (userId, addressId) ->
            val addresses = ownUser(call, userId).child("delivery").mutableList("addresses")
            val index = addresses.indexOfFirst { it.asObj()?.get("id") == addressId }
            if (index < 0) throw Failure(404, "404", "No address $addressId")
            val address = cleaned(body).apply { put("id", addressId) }
            addresses[index] = address
            return ok(address)
        }
        on("DELETE", "customers/{}/addresses/{}")?.let { (userId, addressId) ->
            removeById(ownUser(call, userId).child("delivery").mutableList("addresses"), addressId, "address")
            return ok(obj())
        }
        on("GET", "customers/orders")?.let { return orderHistory(sessionUser(call), call.query) }
        on("GET", "customers/order_again/{}")?.let { (restaurantId) -> return orderAgain(call, restaurant(restaurantId)) }
        on("GET", "restaurants/{}")?.let { (id) -> return ok(Hours.view(restaurant(id))) }
        on("GET", "restaurants/{}/menu")?.let { (id) -> return ok(menuOf(restaurant(id))) }
        on("POST", "restaurants/{}/delivery_range")?.let { (id) -> return deliveryRange(restaurant(id), body) }
        on("GET", "companies/{}/sample_menu")?.let { (id) -> return ok(menuOf(company(id).objs("locations").first())) }
        on("GET", "companies/{}")?.let { (id) -> return ok(company(id)) }
        on("POST", "orders/validate")?.let {
            val priced = price(body)
            return Reply(if (priced.errors.isEmpty()) 200 else 400, priced.cart)
        }
        on("POST", "orders")?.let { return submitOrder(call) }
        on("GET", "orders/{}")?.let { (id) ->
            return ok(orders.firstOrNull { it.json["id"] == id }?.now() ?: throw Failure(404, "404", "No order $id"))
        }
        // the tracking page of an order's delivery
        on("GET", "deliveries/{}")?.let { (id) ->
            val order = orders.firstOrNull { it.json["id"] == id }?.now() ?: throw Failure(404, "404", "No delivery of order $id")
            return Reply(200, null, page = "<html><body><h1>Your Garrero delivery</h1><p>Order $id: ${order["status"]}</p></body></html>")
        }
        on("GET", "manifest")?.let { return ok(seed.obj("manifest") ?: obj()) }
        on("GET", "help/{}")?.let { (key) -> return ok(seed.obj("help")?.obj(key) ?: throw Failure(404, "404", "No help for $key")) }
        throw Failure(404, "404", "No such call: ${call.method} /${call.path.joinToString("/")}")
    }

    private fun ok(body: Any?) = Reply(200, body)

    private fun newId(kind: String) = "$kind-${++lastId}"

    // the body without the request's own fields, to be stored
    private fun cleaned(body: Obj): Obj = body.deepCopy().apply { listOf("server_response", "meta", "errors").forEach { remove(it) } }

    private fun removeById(list: MutableList<Any?>, id: String, kind: String) {
        if (!list.removeAll { it.asObj()?.get("id") == id }) throw Failure(404, "404", "No $kind $id")
    }

    // --- accounts and sessions

    private fun userByEmail(email: String?): Obj? =
            email?.trim()?.let { wanted -> users.values.firstOrNull { it.str("email").equals(wanted, ignoreCase = true) } }

    private fun sessionUser(call: Call): Obj =
            call.token?.let { sessions[it] }?.let { users[it] } ?: throw Failure(401, "401", "Please log in")

    private fun ownUser(call: Call, userId: String): Obj =
            sessionUser(call).also { if (it["id"] != userId) throw Failure(403, "403", "This is not your account") }

    private fun publicUser(user: Obj): Obj = user.deepCopy().apply { remove("password") }

    // a new session of the user: its Set-Cookie
    private fun startSession(user: Obj): String {
        val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        sessions[token] = user.str("id")!!
        return "session=$token; Path=/; HttpOnly"
    }

    private fun signUp(body: Obj): Reply {
        val email = body.str("email")?.trim()
        if (email == null || body.str("password") == null) throw Failure(400, "400", "An email and a password are required")
        if (userByEmail(email) != null) throw Failure(400, "10002", "An account already exists for this email")
        val user = cleaned(body)
        user += obj("id" to newId("customer"), "email" to email,
                "billing" to obj("cards" to ArrayList<Any?>()), "delivery" to obj("addresses" to ArrayList<Any?>()))
        users[user.str("id")!!] = user
        return Reply(200, publicUser(user), startSession(user))
    }

    private fun logIn(body: Obj): Reply {
        val user = userByEmail(body.str("email"))
        if (user == null || user["password"] != body["password"]) throw Failure(401, "10001", "Incorrect email or password")
        return Reply(200, publicUser(user), startSession(user))
    }

    private fun resetPassword(body: Obj): Reply {
        val user = userByEmail(body.str("email")) ?: throw Failure(404, "404", "No account exists for this email")
        val code = "%06d".format(random.nextInt(1_000_000))
        resetCodes[user.str("email")!!.lowercase()] = code
        println("StandInServer: verification code for ${user["email"]}: $code")
        return ok(obj())
    }

    private fun changePassword(body: Obj): Reply {
        val email = body.str("email")?.trim()?.lowercase()
        val user = userByEmail(email)
        val code = email?.let { resetCodes[it] }
        if (user == null || code == null || code != body.str("verification_code")) throw Failure(400, "10003", "Invalid verification code")
        user["password"] = body.str("password") ?: throw Failure(400, "400", "A new password is required")
        resetCodes.remove(email)
        return Reply(200, publicUser(user), startSession(user))
    }

    private fun updateProfile(user: Obj, body: Obj): Reply {
        body.str("email")?.trim()?.let { email ->
            if (userByEmail(email).let { it != null && it !== user }) throw Failure(400, "10002", "An account already exists for this email")
            user["email"] = email
        }
        listOf("first_name", "last_name", "phone").forEach { key -> body[key]?.let { user[key] = Json.copy(it) } }
        body.str("password")?.let { user["password"] = it }
        return ok(publicUser(user))
    }

    private fun addCard(user: Obj, body: Obj): Reply {
        val month = body.num("exp_month")?.toInt()
        val year = body.num("exp_year")?.toInt()
        if (month == null || year == null || month !in 1..12 || (body.str("last_four") ?: body.str("card_number_ending")) == null) {
            throw Failure(400, "400", "A card needs its expiry month and year and its last four digits")
        }
        val expiry = YearMonth.of(if (year < 100) 2000 + year else year, month)
        val card = cleaned(body).apply {
            remove("cvv")
            this += obj("id" to newId("card"), "exp_month" to month, "exp_year" to year, "is_expired" to expiry.isBefore(YearMonth.now()))
        }
        user.child("billing").mutableList("cards") += card
        return ok(card)
    }

    // --- restaurants and menus

    private fun locations(): List<Obj> = seed.objs("locations")

    private fun restaurant(id: String): Obj =
            locations().firstOrNull { it["id"] == id } ?: throw Failure(404, "404", "No restaurant $id")

    private fun company(id: String): Obj {
        val company = seed.obj("company")?.takeIf { it["id"] == id } ?: throw Failure(404, "404", "No company $id")
        return company.deepCopy().apply { put("locations", locations().map { Hours.view(it) }) }
    }

    // every location serves the seed's one menu
    private fun menuOf(@Suppress("UNUSED_PARAMETER") restaurant: Obj): Obj = menu.menu

    private fun deliveryRange(restaurant: Obj, address: Obj): Reply {
        val lat = address.num("latitude")
        val lng = address.num("longitude")
        if (lat == null || lng == null) throw Failure(400, "400", "The address needs a latitude and a longitude")
        val zones = restaurant.objs("delivery_zone_array").filter { zone ->
            val centre = (zone["points"] as? List<*>)?.firstOrNull() as? List<*>
            val centreLat = (centre?.getOrNull(0) as? Number)?.toDouble()
            val centreLng = (centre?.getOrNull(1) as? Number)?.toDouble()
            zone.str("type") == "radius" && centreLat != null && centreLng != null &&
                    milesBetween(lat, lng, centreLat, centreLng) <= (zone.num("radius") ?: 0.0)
        }
        return ok(obj("delivery_ranges" to zones))
    }

    // --- carts and orders

    private fun price(cart: Obj): PricedCart {
        val restaurant = restaurant(cart.str("restaurant_id") ?: throw Failure(404, "404", "No restaurant given"))
        return pricing.price(cart, restaurant)
    }

    private fun submitOrder(call: Call): Reply {
        val priced = price(call.body)
        val cart = priced.cart
        val restaurant = restaurant(cart.str("restaurant_id")!!)
        val user = call.token?.let { sessions[it] }?.let { users[it] }
        val now = LocalDateTime.now()
        val method = cart.str("fulfillment_method") ?: "pickup"
        val cnWhen = cart.str("cn_when")
        val ready = try {
            cnWhen?.let { LocalDateTime.parse(it, Hours.ORDER_TIME) } ?: now.plusMinutes(Hours.etaMinutes(restaurant, method))
        } catch (e: DateTimeParseException) {
            throw Failure(400, "400", "cn_when is not yyyyMMddHHmm: $cnWhen")
        }
        // the customer as the cart sends it, with the user's id; its billing names the card paid with, as the app reads it
        val customer = cart.child("customer").apply { user?.let { put("id", it["id"]) } }
        customer.obj("billing")?.let { billing ->
            billing.obj("card")?.let { billing += obj("card_type" to (it.str("type") ?: it.str("brand")), "card_number_ending" to it.str("last_four")) }
        }
        val order = obj("status" to "Submitted", "fulfillment_method" to method, "restaurant" to Hours.view(restaurant, now),
                "items" to cart["items"], "order_shopping_cart" to cart, "customer" to customer,
                "item_total" to cart["subtotal"], "is_order_ahead" to (cnWhen != null))
        listOf("subtotal", "sales_tax", "delivery_fee", "discounts", "tip", "total_due").forEach { order[it] = cart[it] }
        // a delivery carries the instructions of the address it goes to
        if (method == "delivery") order["delivery_instructions"] = customer.obj("delivery")?.obj("address")?.get("delivery_instructions")
        order["fulfillment_times"] = obj("created_at" to now.format(Hours.ORDER_TIME), "updated_at" to now.format(Hours.ORDER_TIME),
                (if (method == "delivery") "estimated_arrival" else "estimated_pickup") to ready.format(Hours.ORDER_TIME))
        if (priced.errors.isNotEmpty()) return Reply(400, order.apply { remove("status"); put("errors", priced.errors) })
        order["id"] = newId("order")
        // a delivery is handed to a courier, whose tracking page the stand-in serves
        if (method == "delivery") order["managed_delivery"] = obj("id" to newId("delivery"), "status" to "created",
                "tracking_url" to server?.address?.let { "http://${it.hostString}:${it.port}/deliveries/${order["id"]}" })
        orders += StoredOrder(order, user?.str("id"), now, ready)
        return ok(order)
    }

    private fun orderHistory(user: Obj, query: Map<String, String>): Reply {
        val companyId = query["company_id"]
        val mine = orders.asReversed().filter { order ->
            order.ownerId == user["id"] && (companyId == null || order.json.obj("restaurant")?.get("company_id") == companyId)
        }
        val limit = query["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val offset = query["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val next = if (offset + limit < mine.size) "customers/orders?limit=$limit&offset=${offset + limit}" else null
        return ok(obj("results" to mine.drop(offset).take(limit).map { it.now() }, "count" to mine.size).apply { put("next", next) })
    }

    // the menu items the session's user ordered at the restaurant, latest first, each with what was chosen last time
    private fun orderAgain(call: Call, restaurant: Obj): Reply {
        val menuJson = obj("id" to menu.menu["id"], "menu_categories" to ArrayList<Any?>(),
                "modifier_categories" to menu.menu["modifier_categories"])
        val userId = call.token?.let { sessions[it] } ?: return ok(menuJson)
        val seen = HashSet<String>()
        val items = ArrayList<Obj>()
        orders.asReversed().filter { it.ownerId == userId && it.json.obj("restaurant")?.get("id") == restaurant["id"] }.forEach { order ->
            order.json.objs("items").forEach { line ->
                val id = line.str("id")
                val item = id?.let { menu.items[it] }
                if (item != null && seen.add(item.str("id")!!)) {
                    val perItem = line.num("price_per_item") ?: 0.0
                    val quantity = line.num("quantity")?.toInt() ?: 1
                    items += item.deepCopy().apply {
                        put("last_ordered_date_label", "Last ordered " + order.created.format(DateTimeFormatter.ofPattern("MMM d", Locale.US)))
                        put("user_selection", obj("selected_size_id" to id,
                                "modifier_categories" to (Json.copy(line["modifier_categories"]) ?: ArrayList<Any?>()),
                                "special_instructions" to line["special_instructions"], "quantity" to quantity,
                                "per_item_total" to perItem, "item_sum_total" to round2(perItem * quantity)))
                    }
                }
            }
        }
        menuJson["menu_categories"] = listOf(obj("id" to "order-again", "name" to "Order again", "sort_order" to 0, "items" to items))
        return ok(menuJson)
    }
}
