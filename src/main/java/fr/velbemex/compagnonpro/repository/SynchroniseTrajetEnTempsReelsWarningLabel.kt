/*
 * Formats a Warning as code and message joined by " : ", e.g. "W1" and "Late" give "W1 : Late".
 */
package fr.velbemex.compagnonpro.repository

import com.peltezo.tgvpro.android.backws.generated.model.Warning

object SynchroniseTrajetEnTempsReelsWarningLabel : (Warning) -> CharSequence {
    override fun invoke(warning: Warning): CharSequence {
        return "${warning.code} : ${warning.message}"
    }
}
