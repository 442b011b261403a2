/*
 * Builds a helpdesk URL once, at construction, by appending query parameters in init through
 * getUrlPart, which encrypts each value with AES256Cipher. A shared separator starts empty and
 * becomes "&" after the first part is written, so the call order in init decides which part has no
 * leading "&". Parts that are skipped because the value is empty or encryption fails leave the
 * separator unchanged.
 */
package fr.velbemex.compagnonpro.data

import android.util.Log

import fr.velbemex.compagnonpro.android.utils.AES256Cipher
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur

class HelpClaimUrl(val compteUtilisateur: CompteUtilisateur?) {

    companion object {
        private val TAG = HelpClaimUrl::class.java.name
        private const val SEPARATOR = "&"
    }

    // Empty until the first parameter has been written
    private var separator = ""

    var ouiFitUrl: String

    init {
        ouiFitUrl = "https://helpdesk.example/s/?"
        ouiFitUrl += getUrlPart("applicationorigine", "TGVPRO")
        // If the account, its entity or its iuc is null or empty, this part adds "" and only
        // applicationorigine appears.
        ouiFitUrl += getUrlPart("IUC", compteUtilisateur?.compteUtilisateurEntity?.iuc)
    }

    // Builds "param=<encrypted value>", or "" when the value is empty or encryption fails
    private fun getUrlPart(param: String, value: String?): String {
        var token = ""
        if (!(value.isNullOrEmpty())) {
            try {
                token = AES256Cipher.encrypt(value)
                token = separator + param + "=" + token
                separator = SEPARATOR

            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        }
        return token
    }

}
