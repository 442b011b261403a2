/*
 * Enumerates the categories a ThrowableCustomEvent is tagged with; the constants carry no data or
 * behaviour of their own.
 */
package fr.velbemex.compagnonpro.data

enum class WsThrowableEnum{
    AJOUT_MANUEL,
    SYNCHRONISATION_TRAJETS,
    JUSTIFICATIFS,
    ECHANGE_PROPOSITIONS,
    DEVIS_ECHANGE,
    FINALISER_ECHANGER,
    ANNULER_ECHANGER,
    ANNULATION,
    ANNULATION_ACCES_PRO,
    ECHANGE_PROPOSITION_ERROR_DATE_ERROR,
    SEATMAP,
    SEARCH_TRAIN,
    RECHERCHE_GARE_DEPARTS_ARRIVEES
}
