/*
 * Pairs the two travel classes with their digit codes in travelClassName.
 */
package fr.velbemex.compagnonpro.android.enums

enum class TravelClass(val travelClassName: String) {
    CLASS_1("1"),
    CLASS_2("2")
}
