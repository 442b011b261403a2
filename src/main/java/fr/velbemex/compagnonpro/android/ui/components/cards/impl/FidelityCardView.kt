/*
 * Renders a loyalty card whose name, number, border and see-more label take their colors from the
 * account's loyalty card. setData also builds one spoken summary of status, name, number and end
 * date and sets it on the card image. Accounts without a loyalty card leave the view unchanged.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FidelityCardBinding
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur

import i.d.a.DateUtils

import date.format.DateFormatPattern

import java.util.Locale

@SuppressLint("SetTextI18n")
class FidelityCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToParent: Boolean = true
) : FrameLayout (context, attrs, defStyleAttr) {
    val binding: FidelityCardBinding = FidelityCardBinding.inflate(
        LayoutInflater.from(context), // layout inflater
        this, // view root
        attachToParent // attach to root
    )

    fun setData(compteUtilisateur: CompteUtilisateur, withSeeMore: Boolean = false) {
        compteUtilisateur.compteUtilisateurEntity.carteFidelite?.let {
            binding.fidelityCardImg.setImageResource(it.visuelCarte)
            binding.fidelityCardNom.setTextColor(ContextCompat.getColor(context, it.couleurNomPrenom))
            binding.fidelityCardNom.text = compteUtilisateur.nomComplet ?: ""
            binding.fidelityCardNumber.setTextColor(ContextCompat.getColor(context, it.couleurNumeroCarte))
            // Border and see-more label appear together only when withSeeMore is true; otherwise
            // both are removed from layout.
            binding.fidelityCardBorder.visibility = if (withSeeMore) View.VISIBLE else View.GONE
            binding.fidelityCardSeeMore.visibility = if (withSeeMore) View.VISIBLE else View.GONE
            binding.fidelityCardBorder.setBackgroundColor(ContextCompat.getColor(context, it.couleurNumeroCarte))
            binding.fidelityCardSeeMore.setTextColor(ContextCompat.getColor(context, it.couleurNumeroCarte))
            var numeroCarte = it.numeroCarte
            // Begins the summary with the card label, the status lowercased in the default locale,
            // and the full name.
            var accessibleText = context.getString(R.string.accessibility_fidelity_card) + " ${it.libelleStatut.lowercase(Locale.getDefault())}. ${compteUtilisateur.nomComplet}"
            if (numeroCarte != null) {
                // Cuts after eight characters only when the number is longer, so 1234567890
                // becomes 12345678 90, and every later step uses that value.
                if (numeroCarte.length > 8) {
                    numeroCarte = numeroCarte.substring(0, 8) + " " + numeroCarte.substring(8)
                }
                binding.fidelityCardNumber.text = context.getString(R.string.card_number_nbr, numeroCarte)
                binding.fidelityCardNumber.contentDescription =
                    context.getString(R.string.accessibility_card_number) + numeroCarte.replace(" ", "").replace(".(?=.)".toRegex(), "\$0 ")
                accessibleText += ", numéro carte ${numeroCarte.replace(" ", "").replace(".(?=.)".toRegex(), "\$0 ")}"
            } else {
                binding.fidelityCardNumber.text = context.getString(R.string.card_number_lbl)
                binding.fidelityCardNumber.contentDescription = context.getString(R.string.accessibility_card_number)
            }
            // Appended only when the card has an end-of-validity date, formatted with the weekday,
            // day, month and year pattern.
            it.dateFinValidite?.let { date ->
                accessibleText += ", Date anniversaire ${DateUtils.formatLocalDate(date, DateFormatPattern.EEEE_D_MMMM_YYYY)}"
            }
            binding.fidelityCardImg.contentDescription = accessibleText

            // When a number exists, the visible text ends up formatted with fidelity_card_number,
            // replacing the card_number_nbr text set above.
            if (numeroCarte != null) binding.fidelityCardNumber.text = context.getString(R.string.fidelity_card_number, numeroCarte)
        }
    }
}
