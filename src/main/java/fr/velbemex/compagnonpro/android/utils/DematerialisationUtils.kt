package fr.velbemex.compagnonpro.android.utils

import android.net.Uri
import fr.velbemex.compagnonpro.network.Hosts
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.repository.AccountRepository

/**
 * Builds the address of the photo module (dematerialised subscription card), opened in a web
 * page from the ticket and account screens.
 */
object DematerialisationUtils {

    private const val URL_MODULE_PHOTO = "https://photo.example/module-photo"

    /**
     * The module URL carrying both session tokens, the granted permissions (comma separated) and
     * the account's identity. Null without a configuration, i.e. when the tokens were not obtained.
     */
    fun construitUrlPhotoModule(
        configuration: AccountRepository.ConfigurationModulePhoto?,
        compte: CompteUtilisateur?
    ): String? {
        if (configuration == null) {
            return null
        }
        val builder = Uri.parse(Hosts.url(URL_MODULE_PHOTO)).buildUpon()
            .appendQueryParameter("tokenOpenAm", configuration.tokenOpenAm)
            .appendQueryParameter("tokenSncfConnect", configuration.tokenSncfConnect)
            .appendQueryParameter("permissions", configuration.permissions.joinToString(","))
        compte?.compteUtilisateurEntity?.let { entity ->
            entity.iuc?.let { builder.appendQueryParameter("iuc", it) }
            entity.nom?.let { builder.appendQueryParameter("nom", it) }
            entity.prenom?.let { builder.appendQueryParameter("prenom", it) }
        }
        return builder.build().toString()
    }
}
