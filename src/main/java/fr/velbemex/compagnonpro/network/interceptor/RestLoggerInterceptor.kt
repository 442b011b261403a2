/*
 * Wraps each HTTP call in debug log entries. First it logs a block describing the outgoing
 * request. Then it logs either a response block with status, elapsed time, headers and body, or an
 * error block if the call throws. Headers that carry credentials are masked by name, and bodies
 * that parse as a JSON object are pretty-printed. Errors while building a log block are caught and
 * logged under the class name, so logging does not change the call's result. An exception from the
 * call itself is logged and then rethrown. All blocks go to the tag given at construction.
 */
package fr.velbemex.compagnonpro.network.interceptor

import android.util.Log
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Interceptor which logs the request and response.
 */
class RestLoggerInterceptor(val tag: String) : Interceptor {

    companion object {
        private val TAG = RestLoggerInterceptor::class.java.name

        private const val TAG_START_REQUEST = "────── Request ──────"
        private const val TAG_END_REQUEST = "──── End Request ────"
        private const val TAG_START_RESPONSE = "────── Response ──────"
        private const val TAG_END_RESPONSE = "──── End Response ────"
        private const val TAG_URL = "URL"
        private const val TAG_METHOD = "Method"
        private const val TAG_HEADERS = "Headers"
        private const val TAG_BODY = "Body"
        private const val TAG_TIME = "Received in"
        private const val TAG_STATUS_CODE = "Status Code"
        private const val TAG_NO_BODY = "No body"
        private const val TAG_FAILED = "Response failed"


        private const val TABULATION = "\t"
        private const val NEW_LINE = "\n"

        private const val REDACTED_VALUE = "██"
        /**
         * Header names are matched case-insensitively, and matching values are replaced by
         * REDACTED_VALUE in both request and response logs.
         */
        private val REDACTED_HEADERS = setOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        try {
            logRequest(request)
        } catch (e: Exception) {
            Log.e(TAG, "Log Request ${e.message}", e)
        }


        // Timing starts after the request is logged. The reported duration therefore covers
        // chain.proceed and later interceptors, but not the time spent formatting the request log.
        val requestStartTime = System.nanoTime()

        var response: Response

        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Only the URL is logged here. The original exception is rethrown unchanged, so the
            // caller still sees the failure.
            logError(request.url)
            throw e
        }


        // toMillis truncates, so for example 1_500_000 ns is logged as 1ms.
        try {
            logResponse(
                response,
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartTime)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Log Response ${e.message}", e)
        }

        return response
    }

    /**
     * The error block has the same frame as a response block, but it has no status, headers or
     * body, because no response exists.
     */
    private fun logError(url: HttpUrl) {
        val builder = StringBuilder()

        with(builder) {
            append("ERROR - $url")
            append(NEW_LINE)
            append(TAG_START_RESPONSE)
            append(NEW_LINE)
            append("$TAG_URL: $url")
            append(NEW_LINE)
            append(TAG_FAILED)
            append(NEW_LINE)
            append(TAG_END_RESPONSE)
        }

        Log.d(tag, builder.toString())
    }

    private fun logRequest(request: Request) {
        val builder = StringBuilder()

        with(builder) {
            append(" REQUEST - ${request.url}")
            append(NEW_LINE)
            append(TAG_START_REQUEST)
            append(NEW_LINE)
            append("$TAG_URL: ${request.url}")
            append(NEW_LINE)
            append("$TAG_METHOD: ${request.method.uppercase(Locale.getDefault())}")
            append(NEW_LINE)
            append("$TAG_HEADERS:")
            // Each header starts on a new tab-indented line. joinToString's default ", " separator
            // leaves a trailing comma on every header line except the last.
            append(request.headers.joinToString { "$NEW_LINE$TABULATION${it.first}: ${headerValue(it.first, it.second)}" })
            append(NEW_LINE)
            // A request without a body, such as a plain GET, is logged with No body.
            append("$TAG_BODY: ${request.body?.let { readRequestBody(it) } ?: TAG_NO_BODY}")
            append(NEW_LINE)
            append(TAG_END_REQUEST)
        }

        Log.d(tag, builder.toString())
    }

    private fun logResponse(response: Response, durationInMs: Long) {
        val builder = StringBuilder()

        with(builder) {
            append("RESPONSE - ${response.request.url}")
            append(NEW_LINE)
            append(TAG_START_RESPONSE)
            append(NEW_LINE)
            append("$TAG_URL: ${response.request.url}")
            append(NEW_LINE)
            append("$TAG_TIME: ${durationInMs}ms")
            append(NEW_LINE)
            append("$TAG_STATUS_CODE: ${response.code}")
            append(NEW_LINE)
            append("$TAG_HEADERS:")
            append(response.headers.joinToString { "$NEW_LINE$TABULATION${it.first}: ${headerValue(it.first, it.second)}" })
            append(NEW_LINE)
            append("$TAG_BODY: ${response.body?.let { readResponseBody(it) } ?: TAG_NO_BODY}")
            append(NEW_LINE)
            append(TAG_END_RESPONSE)
        }

        Log.d(tag, builder.toString())
    }

    private fun headerValue(name: String, value: String): String =
        if (REDACTED_HEADERS.any { it.equals(name, ignoreCase = true) }) REDACTED_VALUE else value

    /**
     * Uses an indent of 3 spaces. Anything that is not a JSON object, JSON arrays included, throws
     * here. The callers then keep the raw text.
     */
    private fun prettyJson(jsonString: String): String =
        JSONObject(jsonString).toString(3)

    private fun readRequestBody(requestBody: RequestBody): String {
        val buffer = Buffer()
        // The body is serialized into a local buffer only to read it as text. proceed serializes
        // it again when it actually sends it.
        requestBody.writeTo(buffer)
        // Falls back to UTF-8 when there is no content type or the content type names no charset.
        val charset: Charset = requestBody.contentType()?.charset(StandardCharsets.UTF_8)
            ?: StandardCharsets.UTF_8


        var bodyString = buffer.readString(charset)
        try {
            bodyString = prettyJson(bodyString)
        } catch (e: Exception) {
        }
        return NEW_LINE + bodyString
    }

    private fun readResponseBody(responseBody: ResponseBody): String {
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE bytes buffers the whole body in memory before it is logged.
        source.request(Long.MAX_VALUE)
        // The bytes stay in the source's buffer for the app to read. Reading from a clone below
        // leaves the body that callers receive unchanged.
        val buffer = source.buffer

        val charset: Charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8)
            ?: StandardCharsets.UTF_8


        // contentLength is -1 when the length is unknown, and that case still takes the text
        // branch. Only an explicit 0 logs the byte count, for example "0:byte body".
        return if (responseBody.contentLength() != 0L) {
            var bodyString = buffer.clone().readString(charset)

            try {
                bodyString = prettyJson(bodyString)
            } catch (e: Exception) {
            }

            NEW_LINE + bodyString
        } else {
            "${buffer.size}:byte body"
        }
    }

}
