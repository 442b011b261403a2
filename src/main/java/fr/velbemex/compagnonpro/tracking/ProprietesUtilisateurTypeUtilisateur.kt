/*
 * Each instance carries its own valeur, while the two constants are shared strings. CONNECT_ET_FID
 * contains spaces and a plus sign.
 */
package fr.velbemex.compagnonpro.tracking

class ProprietesUtilisateurTypeUtilisateur(val valeur : String) {

    companion object {
        const val CONNECT = "connect"
        const val CONNECT_ET_FID = "connect + fid"
    }
}
