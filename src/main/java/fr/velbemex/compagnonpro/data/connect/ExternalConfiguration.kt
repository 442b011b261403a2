/*
 * Builds a new ExternalConfiguration2 for the auth library on each call. It reads the client id
 * and the prefix from device properties held by the CompagnonProModel singleton and sets the
 * redirect URI to the app's own tgvpro scheme.
 */
package fr.velbemex.compagnonpro.data.connect

import fr.velbemex.compagnonpro.android.services.emeraude.DeviceProperty
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.other.ICompagnonProModel

import auth.ExternalConfiguration2

object ExternalConfiguration {

    fun buildConfiguration(): ExternalConfiguration2 {
        val model: ICompagnonProModel = CompagnonProModel.getInstance()
        return ExternalConfiguration2().apply {
            this.clientId = model.getPropertyByName(DeviceProperty.USER_AUTH)
            this.emeraudePrefix = model.getPropertyByName(DeviceProperty.AUTH_URL)
            this.redirectUri = "tgvpro://login"
        }
    }
}
