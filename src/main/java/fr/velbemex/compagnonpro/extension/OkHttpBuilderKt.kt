/*
 * Adds two logging interceptors and fixed timeouts to an OkHttp builder. Both functions return the
 * same builder, so they can be chained with other builder calls.
 */
package fr.velbemex.compagnonpro.extension

import fr.velbemex.compagnonpro.network.interceptor.RestLoggerInterceptor
import i.g.a.a
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

fun OkHttpClient.Builder.addLogInterceptor(): OkHttpClient.Builder {
    addInterceptor(a("CURL_LOG"))
    // A network interceptor sees each request as actually sent, including redirects and headers
    // OkHttp adds itself.
    addNetworkInterceptor(RestLoggerInterceptor("REST_LOG"))

    return this
}

fun OkHttpClient.Builder.addTimeout(): OkHttpClient.Builder {
    return this.apply {
        // Allows 5 seconds to connect and 60 seconds each for reads and writes.
        connectTimeout(5, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
    }
}
