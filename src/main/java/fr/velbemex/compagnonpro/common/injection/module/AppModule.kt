/*
 * Builds application-level objects from one Application: the Context itself, and for profile,
 * ListGares and web view a Persistance bound to its own preference key, wrapped in the matching
 * store. Each store provider takes its Persistance as a parameter, so the persistence has to be
 * built first and passed in. Nothing is cached here, so every call makes a new instance, and
 * sharing one store depends on the caller.
 */
package fr.velbemex.compagnonpro.common.injection.module

import android.app.Application
import android.content.Context
import fr.velbemex.compagnonpro.common.injection.annotation.ApplicationContext
import fr.velbemex.compagnonpro.common.io.storage.ListGaresStore
import fr.velbemex.compagnonpro.common.io.storage.Persistance
import fr.velbemex.compagnonpro.common.io.storage.ProfileStore
import fr.velbemex.compagnonpro.common.io.storage.WebViewStore
import fr.velbemex.compagnonpro.data.model.other.ListGaresModel
import fr.velbemex.compagnonpro.data.model.other.ProfileModel
import fr.velbemex.compagnonpro.data.model.other.WebViewModel

class AppModule(val application: Application) {

    @ApplicationContext
    fun provideContext(): Context {
        return application
    }

    //// PROFILE
    fun provideUserProfilePersistance(): Persistance<ProfileModel> {
        // The key keeps this model's JSON apart from the others; every Persistance writes to the
        // same preferences file, so keys must stay unique.
        return Persistance(application, "profile_store")
    }

    @ApplicationContext
    fun provideProfileStore(userProfilePersistance: Persistance<ProfileModel>): ProfileStore {
        return ProfileStore(userProfilePersistance)
    }
    //// END PROFILE
    //// LIST GARES
    fun provideListGaresPersistance(): Persistance<ListGaresModel> {
        return Persistance(application, "list_gares_store")
    }

    @ApplicationContext
    fun provideListGaresStore(listGaresPersistance: Persistance<ListGaresModel>): ListGaresStore {
        return ListGaresStore(listGaresPersistance)
    }
    //// END LIST GARES
    //// WEBVIEW
    fun provideWebViewPersistance(): Persistance<WebViewModel> {
        return Persistance(application, "webview_store")
    }

    @ApplicationContext
    fun provideWebViewStore(webViewPersistance: Persistance<WebViewModel>): WebViewStore {
        return WebViewStore(webViewPersistance)
    }
    //// END WEBVIEW
}
