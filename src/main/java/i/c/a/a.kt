package i.c.a

import okhttp3.Authenticator

/**
 * Helpers for the legacy relay's authentication.
 */
object a {

    /**
     * The app's hidden-string call (hidden value, key), left undecoded: the value is returned
     * unchanged and the key is not used.
     */
    @JvmStatic
    fun a(value: String, key: String): String = value

    /**
     * Authenticator answering a 401 with the given Basic credentials. It answers once: when the
     * failing request already carried credentials, it gives up (null).
     */
    @JvmStatic
    fun b(credentials: String): Authenticator = Authenticator { _, response ->
        if (response.request.header("Authorization") != null) {
            null
        } else {
            response.request.newBuilder()
                .header("Authorization", "Basic $credentials")
                .build()
        }
    }
}
