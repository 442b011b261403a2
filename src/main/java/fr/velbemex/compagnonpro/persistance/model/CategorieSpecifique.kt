/*
 * Lists specific categories, each carrying a string key equal to its name.
 */
package fr.velbemex.compagnonpro.persistance.model

enum class CategorieSpecifique(val key: String) {
    LIBERTE("LIBERTE"),
    FORFAIT("FORFAIT"),
    MFA("MFA"),
    PRIME("PRIME");
}
