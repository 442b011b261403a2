/*
 * Pairs each fare-right state with its one-letter code in statusName.
 */
package fr.velbemex.compagnonpro.android.enums

enum class FareRightStatus(val statusName: String) {
    ACTIVE("A"),
    EXPIRED("P"),
    FUTUR("F")
}
