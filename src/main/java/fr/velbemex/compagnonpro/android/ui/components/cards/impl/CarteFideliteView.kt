/*
 * Shows a loyalty card from a binding layout, and setData copies the account's loyalty card
 * visual, colors, full name and number into it. The visible number is split after a prefix length,
 * while its spoken description lists the characters one by one. Accounts without a loyalty card
 * leave the view unchanged.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.CarteFideliteBinding
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur

class CarteFideliteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToParent: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CarteFideliteBinding = CarteFideliteBinding.inflate(
        LayoutInflater.from(context), // layout inflater
        this, // view root
        attachToParent // attach to root
    )

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Splits the number after as many characters as the prefix has, but only when the number is
     * strictly longer. With an eight-character prefix, 1234567890 becomes 12345678 90. A number of
     * eight characters or fewer comes back unspaced, and a null number becomes an empty string.
     */
    private fun formatNumeroDeCarte(prefix: String, numeroCarte: String?): String {
        val length = prefix.length
        val numCarte = numeroCarte ?: ""
        return when (length < numCarte.length) {
            true -> "${numCarte.substring(0, length)} ${numCarte.substring(length)}"
            false -> numCarte
        }
    }

    private fun numeroDeCarteContentDescription(numeroCarte: String?): String {
        // Puts a comma and space after every character except the last, so 123 becomes 1, 2, 3 and
        // a screen reader reads the characters one by one; null gives an empty string.
        return numeroCarte?.replace(".(?=.)".toRegex(), "$0, ") ?: ""
    }

    fun setData(compteUtilisateur: CompteUtilisateur) {
        compteUtilisateur.compteUtilisateurEntity.carteFidelite?.let {
            binding.cartefideliteImageviewBackground.setImageResource(it.visuelCarte)
            binding.cartefideliteImageviewBackground.contentDescription = context.getString(
                R.string.carte_fidelite_content_description,
                it.libelleStatut
            )
            binding.cartefideliteTextviewNomprenom.setTextColor(ContextCompat.getColor(context, it.couleurNomPrenom))
            binding.cartefideliteTextviewNomprenom.text = compteUtilisateur.nomComplet ?: ""
            binding.cartefideliteTextviewNumero.setTextColor(ContextCompat.getColor(context, it.couleurNumeroCarte))
            binding.cartefideliteTextviewNumero.text = context.getString(
                R.string.carte_fidelite_numero,
                formatNumeroDeCarte(NUMERO_CLIENT, it.numeroCarte)
            )
            binding.cartefideliteTextviewNumero.contentDescription = context.getString(
                R.string.carte_fidelite_numero,
                numeroDeCarteContentDescription(it.numeroCarte)
            )
        }
    }

    companion object {
        private const val NUMERO_CLIENT = "29090109"
    }
}
