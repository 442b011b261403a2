/*
 * Declares the application-wide graph as an interface: getters for the application Context, the
 * profile persistence and the three stores, plus inject methods taking the model and application
 * objects. Every getter is nullable, so callers must handle a missing value. The store and
 * persistence types match the ones AppModule builds on top of shared-preferences persistence.
 */
package fr.velbemex.compagnonpro.common.injection.component

import android.content.Context
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.common.injection.annotation.ApplicationContext
import fr.velbemex.compagnonpro.common.io.storage.ListGaresStore
import fr.velbemex.compagnonpro.common.io.storage.Persistance
import fr.velbemex.compagnonpro.common.io.storage.ProfileStore
import fr.velbemex.compagnonpro.common.io.storage.WebViewStore
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.other.ProfileModel

interface AppComponent {

    /**
     * The get: target puts the ApplicationContext annotation on the getter, not on the property or
     * a field.
     */
    @get:ApplicationContext
    val context: Context?

    val userProfilePersistance: Persistance<ProfileModel>?

    val profileStore: ProfileStore?

    val listGaresStore: ListGaresStore?

    val webViewStore: WebViewStore?

    fun inject(compagnonProModel: CompagnonProModel)

    fun inject(compagnonProApplication: CompagnonProApplication)
}
