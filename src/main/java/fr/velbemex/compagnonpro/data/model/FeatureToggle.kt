/*
 * Reads each feature toggle's state from the private "tgvpro-prefs" shared preferences, under the
 * key "featureToggle_" followed by the toggle's code.
 */
package fr.velbemex.compagnonpro.data.model

import android.content.Context

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication

enum class FeatureToggle(val code: String) {
    OSCAR("oscar");

    fun isEnable(): Boolean {
        // If there is no application context or no stored value, the toggle reads as off.
        val prefs = CompagnonProApplication.getInstance().applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        return prefs?.getBoolean("featureToggle_$code", false) ?: false
    }
}
