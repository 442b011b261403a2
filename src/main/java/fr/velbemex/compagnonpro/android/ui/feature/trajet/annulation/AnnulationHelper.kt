/*
 * Binds each row of a cancellation selection list, where every item pairs a PrestationEntity with
 * a Boolean selection flag that the row's checkbox reads and writes. On each bind it loads the
 * prestation's Trajet from the database to find the first referenced segment and the matching
 * passenger name, then fills in the PNR, date, times and stations, coloring the PNR and date with
 * a shared span. Checking the box, or tapping an available row through onItemClick, updates the
 * pair's right value and calls onItemClickListener so the owner can react to the new selection.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.annulation

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentAnnulationItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import i.d.a.DateUtils
import date.format.DateFormatPattern.D_MMMM
import date.format.DateFormatPattern.HH_MM_CLOCK
import org.apache.commons.lang3.tuple.MutablePair

class AnnulationHelper(val context: Context, val onItemClickListener : () -> Unit) :
    CustomRecyclerView.RecyclerViewHelper<MutablePair<PrestationEntity, Boolean>>() {

    /**
     * One span instance serves the PNR and date highlights of every row instead of being allocated
     * on each bind.
     */
    private val frenchberryColorSpan = ForegroundColorSpan(
        ContextCompat.getColor(context, R.color.inoui_frenchberry)
    )

    override fun onBindItem(
        itemView: View,
        items: List<MutablePair<PrestationEntity, Boolean>>,
        position: Int
    ) {

        // The binding is recreated from the recycled view on every bind, so nothing here keeps
        // per-row state outside the item pair.
        val binding = FragmentAnnulationItemBinding.bind(itemView)
        (items[position]).let { couple: MutablePair<PrestationEntity, Boolean> ->
            val prestation: PrestationEntity = couple.left

            // When this is null, the train info view is hidden and the passenger name is
            // cleared.
            val trajet: Trajet? =
                AppDatabase.database.trajetDao().getTrajetsById(prestation.trajetId)

            // Premier segment du trajet référencé par la prestation
            val segment: SegmentEntity? = trajet?.segments?.firstOrNull { segmentEntity ->
                prestation.segments?.mapNotNull {
                    // Segment references that are null are dropped, so they can never match a
                    // segment ref.
                    it.refSegment
                }?.contains(segmentEntity.ref) == true
            }

            val pnr = prestation.pnr ?: ""
            val date = DateUtils.formatZonedDateTime(prestation.dateDepart, D_MMMM)

            // Rows whose after-sale is unavailable are shown at half opacity, matching the
            // disabled checkbox further down.
            binding.root.alpha = when (prestation.apresVenteDisponible) {
                true -> 1f
                false -> 0.5f
            }

            //PNR
            val spanPnr = SpannableString(
                context.getString(
                    R.string.annulation_item_pnr,
                    pnr
                )
            )
            // Finds where the PNR landed inside the formatted resource string so that only that
            // substring gets the color, with flags 0.
            val indexPnr = spanPnr.indexOf(pnr)
            spanPnr.setSpan(
                frenchberryColorSpan,
                indexPnr,
                indexPnr + pnr.length,
                0
            )
            binding.annulationItemTextviewPnr.text = spanPnr

            // DATE
            val resId = when {
                // With two items, position 0 reads as the outbound date and position 1 as the
                // return date; with three items, positions 1 and 2 both use the return wording.
                items.size == 1 -> R.string.annulation_item_date
                position == 0 -> R.string.annulation_item_date_aller
                else -> R.string.annulation_item_date_retour
            }
            val spanDate = SpannableString(
                context.getString(
                    resId,
                    date
                )
            )
            val indexDate = spanDate.indexOf(date)
            spanDate.setSpan(
                frenchberryColorSpan,
                indexDate,
                indexDate + date.length,
                0
            )
            binding.annulationItemTextviewDate.text = spanDate

            // INFOTRAIN
            segment?.let {
                // The train info block is filled only when a matching segment was found, and
                // hidden otherwise.
                binding.annulationItemInfotrainview.setInformations(segment, prestation.dureeEnMin)
            }
            binding.annulationItemInfotrainview.visibility =
                if (segment != null) View.VISIBLE else View.GONE

            // NOM PASSAGER
            binding.annulationItemTextviewPassagerNom.visibility = when (prestation.passagers?.size) {
                // The name is shown only for exactly one passenger; a null passenger list gives a
                // null size and falls to GONE.
                1 -> View.VISIBLE
                else -> View.GONE
            }
            // Picks the first passenger of the trajet whose ref appears among the prestation's
            // passenger refs; with no trajet or no match, the text becomes null.
            binding.annulationItemTextviewPassagerNom.text = trajet?.passagers?.firstOrNull {
                prestation.passagers?.map {
                    it.refPassager
                }?.contains(it.ref) == true
            }?.nomComplet


            // HEURES
            binding.annulationItemTextviewHeurDepart.text =
                DateUtils.formatZonedDateTime(prestation.dateDepart, HH_MM_CLOCK)

            // HEURE ARRIVEE
            binding.annulationItemTextviewHeurArrivee.text =
                DateUtils.formatZonedDateTime(prestation.dateArrivee, HH_MM_CLOCK)

            binding.annulationItemTextviewGareDepart.text = prestation.libelleOrigine

            binding.annulationItemTextviewGareArrivee.text = prestation.libelleDestination

            // Together with the guard in onItemClick, this keeps unavailable prestations from
            // being selected.
            binding.annulationItemCheckbox.isEnabled = prestation.apresVenteDisponible

            // A lone prestation (or an empty list) needs no choice, so the checkbox is hidden.
            binding.annulationItemCheckbox.visibility = when (items.size <= 1) {
                true -> View.GONE
                false -> View.VISIBLE
            }


            // The old listener is removed before restoring the checked state, otherwise a recycled
            // view would fire the previous item's listener, writing into the wrong pair and
            // calling onItemClickListener during binding.
            binding.annulationItemCheckbox.setOnCheckedChangeListener(null)
            binding.annulationItemCheckbox.isChecked = couple.right

            // The listener captures this row's pair, so later toggles update the selection flag of
            // the item bound here.
            binding.annulationItemCheckbox.setOnCheckedChangeListener { _, isChecked ->
                couple.right = isChecked
                onItemClickListener()
            }

        }

    }

    /**
     * Tapping the row toggles the checkbox; that change fires the checked listener set in
     * onBindItem, which stores the value and notifies the owner.
     */
    override fun onItemClick(
        itemView: View,
        items: List<MutablePair<PrestationEntity, Boolean>>,
        position: Int
    ) {
        super.onItemClick(itemView, items, position)
        val binding = FragmentAnnulationItemBinding.bind(itemView)
        // Unavailable prestations ignore row taps, just as their checkbox is disabled.
        if (items[position].left.apresVenteDisponible) {
            binding.annulationItemCheckbox.isChecked = !binding.annulationItemCheckbox.isChecked
        }
    }

}
