package fr.velbemex.compagnonpro.network

/**
 * The one place where the hard-coded outside hosts (backends, static-content hosts) are read from a
 * setting: the JVM system property `compagnonpro.stub`, e.g. "http://127.0.0.1:8089". When it is
 * set, https://<host>/<path> becomes <stub>/<host>/<path>, answered by the local stand-in (see
 * stubs/ in README.md); otherwise the URL is returned unchanged.
 */
object Hosts {

    const val STUB_PROPERTY = "compagnonpro.stub"

    @JvmStatic
    fun url(url: String): String {
        val stub = System.getProperty(STUB_PROPERTY)?.trimEnd('/')
        if (stub.isNullOrEmpty()) return url
        return "$stub/${url.substringAfter("://")}"
    }
}
