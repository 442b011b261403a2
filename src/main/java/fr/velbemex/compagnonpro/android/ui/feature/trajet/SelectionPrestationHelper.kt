/*
 * Binds the header and rows of the prestation selection list shown by SelectionPrestationFragment.
 * The header shows a help text chosen by flow and by whether some prestation lacks after-sale,
 * with an underlined link to the FAQ when the text contains the link label. Each row shows its
 * passengers and route and is drawn as checked when its position equals the shared selected index.
 * Radio-button clicks go to the fragment's callback, and a tap elsewhere on a row is passed on to
 * that row's radio button.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentSelectionPrestationHeaderBinding
import fr.velbemex.compagnonpro.android.databinding.ViewPrestationBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.feature.plus.FAQCategoryFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet

import org.apache.commons.lang3.mutable.MutableInt
import i.d.a.DateUtils

class SelectionPrestationHelper(
    private val baseFragment: BaseFragment,
    private val trajet: Trajet,
    private val indexPrestationSelectionnee: MutableInt,
    private val onRadioButtonClickListener: (View) -> Unit,
    private val actionEchanger: Boolean
) : CustomRecyclerView.RecyclerViewHelper<Any?>() {

    override fun onBindHeader(headerView: View) {
        super.onBindHeader(headerView)
        FragmentSelectionPrestationHeaderBinding.bind(headerView).run {
            // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
            selectionprestationTextviewIntro.movementMethod = LinkMovementMethod.getInstance()
            val libelleMessageAide: SpannableString
            // The "without after-sale" wording is used only when some prestation both lacks
            // after-sale and has a pnr starting with "ods-". Otherwise the all-available wording
            // is shown.
            val textAide = if (trajet.prestations?.any { !it.apresVenteDisponible && (it.pnr?.startsWith("ods-") == true) } == true) {
                if (actionEchanger) {
                    baseFragment.getString(R.string.echange_selection_prestation_une_prestation_sans_apres_vente)
                } else {
                    baseFragment.getString(R.string.annuler_selection_prestation_une_prestation_sans_apres_vente)
                }
            } else {
                if (actionEchanger) {
                    baseFragment.getString(R.string.echange_selection_prestation_toute_avec_apres_vente)
                } else {
                    baseFragment.getString(R.string.annuler_selection_prestation_toute_avec_apres_vente)
                }
            }
            libelleMessageAide = SpannableString(textAide)
            val libelleLieuxVenteAChaqueBout = baseFragment.getString(R.string.echange_selection_prestation_libelle_lien_faq)
            // Spans cover only the first match found by indexOf. If the label is absent, the text
            // is shown without a link.
            if (libelleMessageAide.contains(libelleLieuxVenteAChaqueBout)) {
                val clickLink = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        baseFragment.startFragment(FAQCategoryFragment())
                    }

                    // The empty body skips ClickableSpan's default link colour and underline, so
                    // the link keeps the text's own colour; the UnderlineSpan below puts the
                    // underline back.
                    override fun updateDrawState(ds: TextPaint) {
                    }
                }
                libelleMessageAide.setSpan(
                    clickLink,
                    libelleMessageAide.indexOf(libelleLieuxVenteAChaqueBout),
                    libelleMessageAide.indexOf(libelleLieuxVenteAChaqueBout) + libelleLieuxVenteAChaqueBout.length,
                    0
                )
                libelleMessageAide.setSpan(
                    UnderlineSpan(),
                    libelleMessageAide.indexOf(libelleLieuxVenteAChaqueBout),
                    libelleMessageAide.indexOf(libelleLieuxVenteAChaqueBout) + libelleLieuxVenteAChaqueBout.length,
                    0
                )
            }
            selectionprestationTextviewIntro.text = libelleMessageAide
        }
    }

    override fun onBindItem(itemView: View, items: List<*>, position: Int) {
        super.onBindItem(itemView, items, position)
        ViewPrestationBinding.bind(itemView).run {
            val prestation = (items[position] as PrestationEntity)
            // True for the row whose position equals the shared index, in either flow.
            val estAnnule = position == indexPrestationSelectionnee.value
            val passagers = trajet.passagersDeLaPrestation(prestation)
            // Passes the row root and the prestation's after-sale flag, so rows without after-sale
            // are passed false.
            DateUtils.setEnabledRecursively(root, prestation.apresVenteDisponible)
            prestationviewRadiobuttonSelection.isChecked = estAnnule
            prestationviewViewSelected.visibility = if (estAnnule) View.VISIBLE else View.INVISIBLE
            // Shows one passenger full name per line; a null passenger list leaves the text null.
            prestationviewTextviewNomprenom.text = passagers?.joinToString("\n") { it.nomComplet }
            prestationviewFiloriginedestinationview.setOrigineDestination(prestation)
            // The tag carries the row position for the fragment's callback, which casts it back to
            // Int.
            prestationviewRadiobuttonSelection.tag = position
            prestationviewRadiobuttonSelection.setOnClickListener(onRadioButtonClickListener)
        }
    }

    override fun onItemClick(itemView: View, items: List<*>, position: Int) {
        super.onItemClick(itemView, items, position)
        // Sends whole-row taps through the same radio-button listener, so selection is handled in
        // one place.
        ViewPrestationBinding.bind(itemView).prestationviewRadiobuttonSelection.performClick()
    }
}
