/*
 * OkHttp interceptor that logs each outgoing request as a curl command line and then passes it on
 * unchanged.
 */
package i.g.a

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Debug logger: writes each request as a curl command under the given Log tag, then lets it go on.
 */
class a(private val tag: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val curl = StringBuilder("curl -X ").append(request.method)
        for ((name, value) in request.headers) {
            curl.append(" -H '").append(name).append(": ").append(value).append("'")
        }
        // One-shot bodies are skipped, because writing them here would use up the single copy that
        // proceed must send.
        request.body?.takeIf { !it.isOneShot() }?.let { body ->
            body.contentType()?.let { curl.append(" -H 'Content-Type: ").append(it).append("'") }
            val buffer = Buffer()
            body.writeTo(buffer)
            // Backslashes and single quotes are escaped for the shell's $'...' quoting, and the
            // body is read as UTF-8.
            curl.append(" --data $'").append(buffer.readUtf8().replace("\\", "\\\\").replace("'", "\\'")).append("'")
        }
        curl.append(" '").append(request.url).append("'")
        Log.d(tag, curl.toString())
        // The response itself is not logged.
        return chain.proceed(request)
    }
}
