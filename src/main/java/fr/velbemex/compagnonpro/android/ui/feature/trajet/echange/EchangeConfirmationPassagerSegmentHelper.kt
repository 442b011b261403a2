/*
 * Binds one row per passenger on the exchange confirmation screen, showing the passenger's full
 * name above a nested list with that passenger's placement on each segment. Each PassagerSegments
 * item pairs a passenger with the exchanged segments. For each segment, the placement at the row's
 * position is wrapped in a SegmentPlacement, and EchangeConfirmationSegmentPlacementHelper binds
 * it using the same trajet and dejaEchangeAccesPro flag. A light grey divider separates the inner
 * items, except around the first and last ones.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyQuoteExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.SegmentQuoteExchange
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangeconfirmationItemPassengerBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity

/**
 * RecyclerViewHelper pour la vue de confirmation d'échange.
 */
class EchangeConfirmationPassagerSegmentHelper(
    val context: Context,
    val trajet: JourneyQuoteExchange,
    private val dejaEchangeAccesPro: Boolean
) : CustomRecyclerView.RecyclerViewHelper<Any>() {

    /**
     * Pairs a passenger with the segments whose placement lists are indexed by passenger order.
     */
    class PassagerSegments(
        val passenger: PassagerEntity,
        val segments: List<SegmentQuoteExchange>
    )

    override fun onBindItem(itemView: View, items: List<Any>, position: Int) {
        val binding = FragmentEchangeconfirmationItemPassengerBinding.bind(itemView)
        /**
         * The helper is typed on Any, so every item must be a PassagerSegments; any other type
         * throws ClassCastException here.
         */
        val item = items[position] as PassagerSegments

        binding.echangeconfirmationItemPassengerTextviewName.text = item.passenger.nomComplet

        // Le placement de chaque segment est pris à l'index du passager
        val segmentPlacements = item.segments.map {
            // A null placements list gives a null placement, which the inner helper shows as empty
            // text unless trajet.accessProEligible is true.
            EchangeConfirmationSegmentPlacementHelper.SegmentPlacement(it, it.placements?.get(position))
        }

        binding.echangeconfirmationItemPassengerRecyclerviewPlacement.apply {
            setIdItemLayout(R.layout.fragment_echangeconfirmation_item_placement)
            setHelper(EchangeConfirmationSegmentPlacementHelper(context, trajet, dejaEchangeAccesPro))
            val dividerItemDecoration = object : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Pas de séparateur pour le premier et le dernier élément
                    val position: Int = parent.getChildAdapterPosition(view)
                    // With three segments, only position 1 gets a divider offset; with one or two
                    // segments, none does.
                    if (position == 0 || position == (parent.adapter?.itemCount ?: 0) - 1) {
                        return
                    }
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
            dividerItemDecoration.setDrawable(
                ColorDrawable(ContextCompat.getColor(context, R.color.inoui_gris_claire)).let { InsetDrawable(it, 0, 0, 0, 0) }
            )
            addItemDecoration(dividerItemDecoration)
            this.items = segmentPlacements
        }
    }
}
