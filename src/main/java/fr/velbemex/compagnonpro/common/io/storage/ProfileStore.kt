/*
 * Keeps the ProfileModel in memory, loads and saves it through a Persistance, and wires the model
 * to modelActions so it can trigger those calls itself. Unlike the other stores, this setter also
 * marks the model loaded, so both load and migrate set isLoaded through assignment.
 */
package fr.velbemex.compagnonpro.common.io.storage

import android.os.Bundle
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.data.model.other.ProfileModel
import legacy.storage.preferences.store.LegacyPreferenceStore

class ProfileStore(var persistance: Persistance<ProfileModel>) : IStore {

    val modelActions = object : ProfileModel.IModelActions {
        override fun load() = this@ProfileStore.load()
        override fun save() = this@ProfileStore.save()
    }

    var userProfile: ProfileModel? = null
        set(value) {
            field = value
            field?.setModelActions(modelActions)
            field?.isLoaded = true
        }

    fun exists(): Boolean = userProfile != null

    override fun load() {
        userProfile = persistance.load<ProfileModel>()
        userProfile?.setModelActions(modelActions)
    }

    /**
     * Builds a fresh first-loaded model, removes the legacy profile key, saves the new model and
     * logs an analytics event naming this store.
     */
    fun migrate() {
        val model = ProfileModel()
        model.firstLoad()

        LegacyPreferenceStore.getInstance().initialize()
        LegacyPreferenceStore.getInstance().delete("P_compagnonPro_profilemodel")

        userProfile = model
        save()

        val firebaseAnalytics = CompagnonProApplication.getInstance().firebaseAnalytics
        val bundle = Bundle()
        bundle.putString("modele_migre", ProfileStore::class.java.simpleName)
        firebaseAnalytics.logEvent("technique", bundle)
    }

    override fun save() {
        userProfile?.let {
            persistance.save(it)
        }
    }
}
