/*
 * Stores one object as a JSON string under its key, in the private shared preferences file named
 * tgvpro-prefs, using Serialization. load returns null when the key is missing, or when parsing
 * throws after a warning is logged.
 */
package fr.velbemex.compagnonpro.common.io.storage

import android.content.Context
import android.util.Log

class Persistance<T : Any>(val context: Context, val key: String) {

    val serialization = Serialization<T>()

    inline fun <reified T : Any> load(): T? {
        val sharedPreference = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        val result = sharedPreference?.getString(key, null)
        result?.let {
            try {
                return serialization.deserialize<T>(result)
            } catch (e: Exception) {
                Log.w(e.message, e)
            }
        }
        return null
    }

    fun save(dataToStore: T) {
        val dataToStoreString = serialization.serialize(dataToStore)
        val sharedPreference = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // save returns no result or error.
        sharedPreference?.edit()?.putString(key, dataToStoreString)?.apply()
    }
}
