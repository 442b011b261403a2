/*
 * Pairs each photo state with its one-letter code in statusName.
 */
package fr.velbemex.compagnonpro.android.enums

enum class PhotoStatus(val statusName: String) {
    NOT_VALIDATED("N"),
    VALIDATED("V"),
    INVALIDATED("I"),
    STUCK("B"),
    DELETED("S"),
}
