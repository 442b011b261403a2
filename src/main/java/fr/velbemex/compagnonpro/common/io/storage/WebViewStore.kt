/*
 * Keeps the WebViewModel in memory and loads or saves it through a Persistance; assigning the
 * model attaches modelActions so it can call back into this store. load marks a restored model
 * loaded. migrate replaces the legacy preference entry with a fresh, saved model and logs an
 * analytics event.
 */
package fr.velbemex.compagnonpro.common.io.storage

import android.os.Bundle
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import legacy.storage.preferences.store.LegacyPreferenceStore

class WebViewStore(var persistance: Persistance<WebViewModel>) : IStore {

    val modelActions = object : WebViewModel.IModelActions {
        override fun load() = this@WebViewStore.load()
        override fun save() = this@WebViewStore.save()
    }

    var webViewModel: WebViewModel? = null
        set(value) {
            field = value
            field?.setModelActions(modelActions)
        }

    fun exists(): Boolean {
        return webViewModel != null
    }

    override fun load() {
        webViewModel = persistance.load<WebViewModel>()
        webViewModel?.setModelActions(modelActions)
        webViewModel?.isLoaded = true
    }

    fun migrate() {
        val model = WebViewModel()
        model.firstLoad()

        LegacyPreferenceStore.getInstance().initialize()

        LegacyPreferenceStore.getInstance().delete("P_compagnonPro_webviewmodel")

        webViewModel = model
        save()

        val firebaseAnalytics = CompagnonProApplication.getInstance().firebaseAnalytics
        val bundle = Bundle()
        bundle.putString("modele_migre", WebViewStore::class.java.simpleName)
        firebaseAnalytics.logEvent("technique", bundle)
    }

    /**
     * A null model makes save a no-op, so calling it before load or migrate writes nothing.
     */
    override fun save() {
        webViewModel?.let {
            persistance.save(it)
        }
    }
}
