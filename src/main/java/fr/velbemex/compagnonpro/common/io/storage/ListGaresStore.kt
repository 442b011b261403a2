/*
 * Keeps a ListGaresModel in memory and moves it to and from a Persistance. Assigning the model
 * wires it to modelActions, so the model can call back into this store's load and save. migrate
 * replaces old preference data with a fresh model. It builds and first-loads the model, removes
 * the legacy keys, saves, and reports an analytics event.
 */
package fr.velbemex.compagnonpro.common.io.storage

import android.os.Bundle
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.data.model.other.ListGaresModel
import legacy.storage.preferences.store.LegacyPreferenceStore

class ListGaresStore(var persistance: Persistance<ListGaresModel>) : IStore {

    val modelActions = object : ListGaresModel.IModelActions {
        override fun load() = this@ListGaresStore.load()
        override fun save() = this@ListGaresStore.save()
    }

    var listGaresModel: ListGaresModel? = null
        set(value) {
            field = value
            field?.setModelActions(modelActions)
        }

    fun exists(): Boolean {
        return listGaresModel != null
    }

    override fun load() {
        // If nothing is stored or the JSON fails to parse, the model becomes null and exists()
        // returns false.
        listGaresModel = persistance.load<ListGaresModel>()
        listGaresModel?.setModelActions(modelActions)
        listGaresModel?.isLoaded = true
    }

    fun migrate() {
        val model = ListGaresModel()
        model.firstLoad()

        LegacyPreferenceStore.getInstance().initialize()

        LegacyPreferenceStore.getInstance().delete("P_compagnonPro_listGares")
        LegacyPreferenceStore.getInstance().delete("P_compagnonPro_listGares_update")
        LegacyPreferenceStore.getInstance().delete("P_compagnonPro_listGaresFavoris")

        LegacyPreferenceStore.getInstance().delete("P_jsonTrainsInformations")

        listGaresModel = model
        save()

        val firebaseAnalytics = CompagnonProApplication.getInstance().firebaseAnalytics
        val bundle = Bundle()
        bundle.putString("modele_migre", ListGaresStore::class.java.simpleName)
        firebaseAnalytics.logEvent("technique", bundle)
    }

    /**
     * Does nothing while no model is set, so an unloaded store never overwrites stored data.
     */
    override fun save() {
        listGaresModel?.let {
            persistance.save(it)
        }
    }
}
