package fr.velbemex.compagnonpro.android.ui.components.cards

import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur

/**
 * Card attached to a user account
 * @property type type of the card
 * @property carteCommercialeEntity commercial card details (may be null)
 * @property compteUtilisateur user details
 * @property onItemClicked action to trigger on click
 */
class CarteCompteUtilisateur(
    val type: Type,
    val carteCommercialeEntity: CarteCommercialeEntity? = null,
    val compteUtilisateur: CompteUtilisateur,
    val onItemClicked: () -> Unit
) {
    /**
     * It's true when the details of the card are deployed, false otherwise
     */
    var isDeployed = false

    /**
     * Kind of card shown for the account. Nothing here checks it against carteCommercialeEntity,
     * which may be null whatever the type.
     */
    enum class Type {
        FIDELITY,
        LIBERTE,
        FORFAIT,
        FORFAIT_LIGNE_CLASSIQUE,
        MAX_ACTIF_PLUS,
        MAX_ACTIF,
        DEMATERIALIZE
    }
}
