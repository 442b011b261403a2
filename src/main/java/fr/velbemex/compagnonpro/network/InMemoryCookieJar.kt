/*
 * Holds cookies in memory for the lifetime of this jar, keyed by name only. Every stored cookie
 * goes with every request, whatever the URL, domain, path or expiry.
 */
package fr.velbemex.compagnonpro.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class InMemoryCookieJar : CookieJar {
    private var cookies = mutableMapOf<String, Cookie>()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookies.values.toList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach {
            // A later cookie with the same name replaces the earlier one, even when it comes from
            // another host.
            this.cookies[it.name] = it
        }
    }
}
