/*
 * Keeps the cookies OkHttp receives and hands back the ones that match each request. It restores
 * them at construction from one stored string. saveFromResponse adds cookies, loadForRequest reads
 * them, and the other two methods write or wipe the stored copy. All four are synchronized on the
 * instance, so calls from OkHttp's threads and the app don't overlap. Nothing reaches storage
 * until persistCookies is called.
 */
package com.zalrofen.services.api.managers

import android.content.Context
import com.zalrofen.services.storage.SpStorage
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The server's cookies. They live in memory while the app runs; [persistCookies] saves them, so that
 * the session started at log-in is sent again after the app starts anew, until [removeAllCookies].
 */
class CookieManager(private val context: Context) : CookieJar {

    private val cookies = mutableListOf<Cookie>()

    init {
        // Each stored line is a URL and a cookie, split at the first space only because the cookie
        // text holds spaces. A missing key gives one empty line with one part, which is skipped.
        // Lines whose URL or cookie doesn't parse are dropped.
        SpStorage.getStringKey(context, COOKIES_KEY).lines().forEach { line ->
            val parts = line.split(" ", limit = 2)
            if (parts.size == 2) {
                parts[0].toHttpUrlOrNull()?.let { url -> Cookie.parse(url, parts[1])?.let { cookies.add(it) } }
            }
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // A new cookie replaces any held one with the same name and domain (path isn't compared),
        // so a refreshed session cookie isn't sent twice.
        cookies.forEach { cookie -> this.cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain } }
        this.cookies.addAll(cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Expired cookies are dropped when read, not when saved, so one that expires while held
        // stops being sent on the next request.
        cookies.removeAll { it.expiresAt < System.currentTimeMillis() }
        return cookies.filter { it.matches(url) }
    }

    @Synchronized
    fun persistCookies() {
        // The URL is built from each cookie's secure flag, domain and path, so the init block can
        // give Cookie.parse a URL the cookie fits. The whole stored value is overwritten.
        SpStorage.saveStringKey(context, COOKIES_KEY, cookies.joinToString("\n") { cookie ->
            "${if (cookie.secure) "https" else "http"}://${cookie.domain}${cookie.path} $cookie"
        })
    }

    @Synchronized
    fun removeAllCookies() {
        cookies.clear()
        SpStorage.clearKey(context, COOKIES_KEY)
    }

    companion object {
        private const val COOKIES_KEY = "cookies"
    }
}
