/*
 * Validates form input: name, first name, email, password, password confirmation, birth date,
 * booking reference and generic non-blank fields. Each public validator starts from a MutablePair
 * of (null, true). On the first failed check it sets the left side to a localized error string,
 * taken through the application singleton's context, and the right side to false. Callers read
 * right for validity and left for the tooltip text. Private helpers hold the email syntax and name
 * character rules, and the email validator can also log analytics events.
 */
package fr.velbemex.compagnonpro.data.forms

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordService
import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordStatus
import fr.velbemex.compagnonpro.extension.eventGA
import i.d.a.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.apache.commons.lang3.tuple.MutablePair

class Rules {
    companion object {

        /**
         * Whitelist for names: Latin letters, apostrophe, hyphen, space and French accented
         * letters. Digits and other punctuation are excluded, and the space lets compound names
         * like "Jean Paul" pass.
         */
        private const val ALLOWED_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz'- æÆœŒçÇàÀâÂäÄéÉèÈêÊëËîÎïÏöÖôÔûÛüÜùÙÿŸ"

        /**
         * Hand-written syntax check with no regex. Every test returns false on its first failure,
         * and only the first '@' is used as the split point.
         */
        private fun isEmail(email: String): Boolean {
            if (email.isEmpty()) return false
            val atIndex = email.indexOf('@')
            // -1 means no '@' at all and 0 means the local part is empty; both are rejected.
            if (atIndex < 1) return false
            val dotIndex = email.lastIndexOf('.')
            // Not found ( == -1) or dot before atIndex
            if (dotIndex < atIndex) return false
            // dot directly behind atIndex
            if (dotIndex == atIndex + 1) return false
            // dot at end of string
            if (dotIndex > email.length - 2) return false
            // last dot directly behind the first dot of the domain part
            if (dotIndex - (email.substring(atIndex).indexOf(".") + atIndex) == 1) return false
            for (i in 0..email.length - 1) {
                val c = email[i]
                val isInstanceOf = (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-' ||
                        (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                // A '+' is acceptable, as long as it's not the first character
                if (!isInstanceOf && !(c == '+' && i > 0) && !(c == '@' && i == atIndex)) return false
            }
            return true
        }

        /**
         * Works on the trimmed text. For example, " Jo " becomes "Jo" and passes at length 2,
         * while 51 trimmed characters fail. Every remaining character must appear in
         * ALLOWED_CHARACTERS.
         */
        private fun valideNomFormatTgvPro(nom: String): Boolean {
            if (nom.isBlank()) return false
            if (nom.trim().length < 2 || nom.trim().length > 50) return false
            for (c in nom.trim()) {
                if (ALLOWED_CHARACTERS.indexOf(c) == -1) {
                    return false
                }
            }
            return true
        }

        /**
         * Emptiness is tested first, so an empty confirmation gets the "confirm" message even when
         * the password is also empty.
         */
        fun valideConfirmationMotDePasse(confirmationMotDePasse: String,
                                         motDePasse: String): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            if (confirmationMotDePasse.isEmpty()) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_confirm_password)
                result.right = false
            } else if (motDePasse.compareTo(confirmationMotDePasse) != 0) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_confirm_password_different)
                result.right = false
            }
            return result
        }

        /**
         * Whitespace-only input is not empty, so it reaches the parser and gets the "non valid"
         * message.
         */
        fun valideDateDeNaissance(dateDeNaissance: String): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            if (dateDeNaissance.isEmpty()) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_birthDate)
                result.right = false
            } else {
                try {
                    // The formatter is created on each call, so no SimpleDateFormat instance is
                    // shared between calls. Month names must be French, e.g. "05 mars 1990".
                    val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE)
                    // Strict parsing rejects out-of-range fields, so "31 février 2000" throws, as
                    // does text not matching "dd MMMM yyyy" with French month names. parse() also
                    // ignores any text after a valid date.
                    formatter.isLenient = false
                    formatter.parse(dateDeNaissance)
                } catch (exception: ParseException) {
                    result.left = CompagnonProApplication.getInstance().applicationContext
                            .getString(R.string.error_tooltip_birthDate_non_valid)
                    result.right = false
                }

            }
            return result
        }

        /**
         * Category and action are optional and only feed the analytics events. They are passed to
         * safeLet together with the lambda that sends the event.
         */
        fun valideEmail(email: String,
                        category: String? = null,
                        action: String? = null): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            // Empty input and malformed input log different analytics labels and show different
            // messages. The input is not trimmed, so a trailing space fails isEmail.
            if (email.isEmpty()) {
                DateUtils.safeLet(category, action) { c, a ->
                    CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                            c,
                            a,
                            "erreur",
                            "saisie_obligatoire"
                    )
                }
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_email)
                result.right = false
            } else if (!isEmail(email)) {
                DateUtils.safeLet(category, action) { c, a ->
                    CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                            c,
                            a,
                            "erreur",
                            "reference_ou_nom_invalide"
                    )
                }
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_email_non_valid)
                result.right = false
            }
            return result
        }

        /**
         * Strength is delegated to ComplexityPasswordService. Passwords rated INSUFFISANT or
         * FAIBLE are rejected, and every other status is accepted.
         */
        fun valideMotDePasseCompteSncfConnect(motDePasse: String): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            if (motDePasse.isEmpty()) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_password)
                result.right = false
            } else if (listOf(ComplexityPasswordStatus.INSUFFISANT, ComplexityPasswordStatus.FAIBLE).contains(
                            ComplexityPasswordService.getComplexity(motDePasse))
            ) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_password_non_valid)
                result.right = false
            }
            return result
        }

        /**
         * Uses the same character and length rule as validePrenom, only with last-name messages. A
         * blank value gets the "required" message, not the format one.
         */
        fun valideNom(nom: String): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            if (nom.isBlank()) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_lastname)
                result.right = false
            } else if (!valideNomFormatTgvPro(nom)) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_lastname_non_valid)
                result.right = false
            }
            return result
        }

        /**
         * isBlank rejects spaces-only input as well as empty input.
         */
        fun valideNonVide(string: String): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            if (string.isBlank()) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_field_name)
                result.right = false
            }
            return result
        }

        /**
         * Only length is checked, not content. Any six characters left after trimming pass, e.g.
         * "ab cd!".
         */
        fun validePnr(pnr: String): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            if (pnr.isEmpty()) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_field_reference)
                result.right = false
            } else if (pnr.trim { it <= ' ' }.length != 6) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_field_reference)
                result.right = false
            }
            return result
        }

        /**
         * Same logic as valideNom with first-name messages. Trimming happens inside the helper, so
         * the stored value may still have spaces around it.
         */
        fun validePrenom(prenom: String): MutablePair<String, Boolean> {
            val result = MutablePair<String, Boolean>(null, true)
            if (prenom.isBlank()) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_firstname)
                result.right = false
            } else if (!valideNomFormatTgvPro(prenom)) {
                result.left = CompagnonProApplication.getInstance().applicationContext
                        .getString(R.string.error_tooltip_firstname_non_valid)
                result.right = false
            }
            return result
        }
    }
}
