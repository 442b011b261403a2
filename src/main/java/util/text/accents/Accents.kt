package util.text.accents

import java.text.Normalizer

/**
 * Returns [text] without its accents: NFD splits an accented letter into its base letter and a
 * combining mark, and the marks are dropped ("Orléans" gives "Orleans"). Null gives "".
 */
fun removeAccents(text: String?): String =
    Normalizer.normalize(text.orEmpty(), Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")
