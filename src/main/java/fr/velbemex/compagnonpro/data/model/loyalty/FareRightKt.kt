/*
 * Formats a fare right's card number for display and for screen readers.
 */
@file:JvmName("FareRightKt")

package fr.velbemex.compagnonpro.data.model.loyalty

/**
 * Example: prefix "29" with card "2912345" gives "29 12345". A number no longer than the prefix,
 * or a null one (treated as empty), is returned as it is.
 */
fun FareRight.formatNumeroDeCarte(prefix: String): String {
    val length = prefix.length
    val cardNumber = this.cardNumber ?: ""

    return if (cardNumber.length > length) {
        cardNumber.substring(0, length) + " " + cardNumber.substring(length)
    } else {
        cardNumber
    }
}

fun FareRight.numeroDeCarteContentDescription(): String {
    val cardNumber = this.cardNumber ?: ""
    // Puts ", " after every character except the last, so "123" becomes "1, 2, 3".
    return cardNumber.replace(".(?=.)".toRegex(), "$0, ")
}
