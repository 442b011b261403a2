/*
 * Turns a legacy WarningMessage into display text: its default wording, or an empty string when
 * absent.
 */
package fr.velbemex.compagnonpro.repository

import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage

object FinalisationEchangeWarningWording : (WarningMessage) -> CharSequence {
    override fun invoke(warning: WarningMessage): CharSequence {
        return warning.defaultWording ?: ""
    }
}
