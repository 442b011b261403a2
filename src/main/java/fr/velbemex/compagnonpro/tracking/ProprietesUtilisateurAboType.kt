/*
 * A single subscription-type string constant in a companion object.
 */
package fr.velbemex.compagnonpro.tracking

class ProprietesUtilisateurAboType {
    companion object {
        const val LIBERTE = "liberte"
    }
}
