/*
 * Rates a password's strength. Lengths outside 8 to 50 are INSUFFISANT at once; otherwise the code
 * counts how many of four character classes (lowercase, uppercase, digit, special) occur at least
 * once and maps that count to a status.
 */
package fr.velbemex.compagnonpro.android.services.complexitypassword

import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordStatus.FAIBLE
import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordStatus.FORT
import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordStatus.INSUFFISANT
import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordStatus.MOYEN
import java.util.regex.Pattern

object ComplexityPasswordService {

    private const val PASSWORD_MINIMUM_LENGTH = 8
    private const val PASSWORD_MAXIMUM_LENGTH = 50

    /**
     * Regex alternation of single characters; metacharacters are escaped so each matches
     * literally.
     */
    private const val specialChar = "!|~|<|>|,|;|:|_|=|\\?|\\+|#|\\.|\"|&|§|%|°|\\(|\\)|\\[|\\]|-|\\$|\\^|@|\\\\|\\/|\\*|\\|"

    /**
     * 0 or 1 classes give INSUFFISANT, 2 FAIBLE, 3 MOYEN, 4 FORT.
     */
    private fun getPasswordStatusFromNbRespectedRules(nbRespectedRules: Int): ComplexityPasswordStatus {
        return when (nbRespectedRules) {
            0 -> INSUFFISANT
            1 -> INSUFFISANT
            2 -> FAIBLE
            3 -> MOYEN
            else -> FORT
        }
    }

    fun getComplexity(password: String): ComplexityPasswordStatus {
        // Both bounds are inclusive, so lengths 8 and 50 are rated.
        if (password.length < PASSWORD_MINIMUM_LENGTH) {
            return INSUFFISANT
        } else if (password.length > PASSWORD_MAXIMUM_LENGTH) {
            return INSUFFISANT
        } else {
            var nbRespectedRules = 0
            // Unicode classes, so accented letters and non-ASCII digits count too. Example:
            // "abcdefG1" has lowercase, uppercase and digit, giving 3 and MOYEN.
            val lowerCasePattern = Pattern.compile("\\p{Ll}")
            val lowerCaseMatcher = lowerCasePattern.matcher(password)
            // find() needs just one occurrence anywhere in the password.
            if (lowerCaseMatcher.find()) {
                nbRespectedRules++
            }
            val upperCasePattern = Pattern.compile("\\p{Lu}")
            val upperCaseMatcher = upperCasePattern.matcher(password)
            if (upperCaseMatcher.find()) {
                nbRespectedRules++
            }
            val digitPattern = Pattern.compile("\\p{N}")
            val digitMatcher = digitPattern.matcher(password)
            if (digitMatcher.find()) {
                nbRespectedRules++
            }
            val specialCharPattern = Pattern.compile(specialChar)
            val specialCharMatcher = specialCharPattern.matcher(password)
            if (specialCharMatcher.find()) {
                nbRespectedRules++
            }
            return getPasswordStatusFromNbRespectedRules(nbRespectedRules)
        }
    }
}
