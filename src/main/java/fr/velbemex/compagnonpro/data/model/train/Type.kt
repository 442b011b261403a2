/*
 * Defines two constants, SUPPRESSION_TOTALE and SUPPRESSION_DETOURNEMENT.
 */
package fr.velbemex.compagnonpro.data.model.train

enum class Type {
    SUPPRESSION_TOTALE,
    SUPPRESSION_DETOURNEMENT
}
