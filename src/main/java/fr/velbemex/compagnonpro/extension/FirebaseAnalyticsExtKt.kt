/*
 * Logs one Firebase Analytics event named eventGA. Its bundle always carries category, action and
 * label. The value, optin and typeExchange fields are added only when they are non-null.
 */
package fr.velbemex.compagnonpro.extension

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun FirebaseAnalytics.eventGA(
    category: String,
    action: String,
    label: String,
    value: String? = null,
    optin: String? = null,
    typeExchange: String? = null
) {
    val bundle = Bundle()
    bundle.putString("category", category)
    bundle.putString("action", action)
    bundle.putString("label", label)
    value?.let {
        bundle.putString("value", it)
    }
    optin?.let {
        bundle.putString("optin", it)
    }
    typeExchange?.let {
        // The bundle key is spelled typeEchange, so anything reading this event must use that
        // exact key.
        bundle.putString("typeEchange", it)
    }
    logEvent("eventGA", bundle)
}
