package common.storage.android.app.local.preferences

import android.content.Context

/**
 * Reads and writes single values of the app's preferences file "tgvpro-prefs", the file every
 * other reader of these keys uses.
 */
object PreferencesHelper {

    private const val PREFS_NAME = "tgvpro-prefs"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * An absent key reads as false.
     */
    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun putLong(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }
}
