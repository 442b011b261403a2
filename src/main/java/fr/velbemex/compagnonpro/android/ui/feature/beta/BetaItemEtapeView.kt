package fr.velbemex.compagnonpro.android.ui.feature.beta

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.velbemex.compagnonpro.android.databinding.ViewBetaItemEtapeBinding

/**
 * Vue d'une étape pour un [BetaItem]
 */
class BetaItemEtapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Le binding
     */
    val binding: ViewBetaItemEtapeBinding = ViewBetaItemEtapeBinding.inflate(LayoutInflater.from(context), this, true)

    // -------------------------------------------------------------------------------------------
    // Gestion du contenu
    // -------------------------------------------------------------------------------------------

    /**
     * Définir le [CharSequence] text de la vue
     *
     * @param text Le [CharSequence]
     */
    fun setText(text: CharSequence) {
        // Each view holds one step text. BetaItemFragment creates one per string in listArgument,
        // in list order.
        binding.betaitemetapeTextview.text = text
    }
}
