package common.generated.outline.calls

import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur

/**
 * Shared call sites: each one forwards to the existing accessor.
 */
object Outlines {

    /**
     * The stored account, or null when nobody is connected.
     */
    fun getCompteUtilisateur(database: AppDatabase.Companion): CompteUtilisateur? = database.utilisateur()
}
