/*
 * Binds one placement row per segment inside a passenger's block, showing the segment's origin and
 * destination and then either a fixed "not guaranteed" text or the seat placement label.
 * SegmentPlacement items come from EchangeConfirmationPassagerSegmentHelper, which has already
 * chosen the placement for the passenger. The journey's accessProEligible flag decides which text
 * appears. dejaEchangeAccesPro and the segment's full train indicator are passed into the
 * persistence Placement model that builds the label.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.content.Context
import android.view.View
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyQuoteExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.Placement
import com.peltezo.tgvpro.android.backws.generated.legacy.models.SegmentQuoteExchange
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangeconfirmationItemPlacementBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView

class EchangeConfirmationSegmentPlacementHelper(
    val context: Context,
    val trajet: JourneyQuoteExchange,
    val dejaEchangeAccesPro: Boolean
) : CustomRecyclerView.RecyclerViewHelper<Any>() {

    /**
     * placement is null when the segment has none for this passenger.
     */
    class SegmentPlacement(val segment: SegmentQuoteExchange, val placement: Placement?)

    override fun onBindItem(itemView: View, items: List<Any>, position: Int) {
        val binding = FragmentEchangeconfirmationItemPlacementBinding.bind(itemView)
        val item = items[position] as SegmentPlacement
        val segmentOriginDestinationDescription =
            context.getString(
                R.string.echangeconfirmation_origin_destination,
                item.segment.departureStation,
                item.segment.arrivalStation
            )
        val placementDescription = item.placement?.let {
            // The full-train flag is true only when fullTrainIndicator equals "O"; null or any
            // other value gives false.
            fr.velbemex.compagnonpro.persistance.model.Placement(it, item.segment.fullTrainIndicator == "O", dejaEchangeAccesPro)
        }
        binding.echangeconfirmationItemPlacementTextviewOriginDestination.apply {
            text = segmentOriginDestinationDescription
        }.also {
            // Accessibility services read any ">" in the formatted text as "vers".
            it.contentDescription =
                it.text.toString().replace(">", "vers")
        }
        binding.echangeconfirmationItemPlacementTextviewPlacement.apply {
            text =
                if (trajet.accessProEligible == true) {
                    this@EchangeConfirmationSegmentPlacementHelper.context.getString(R.string.echangeconfirmation_placement_non_garantie_1)
                } else {
                    placementDescription?.spannableLabel()
                }
        }.also {
            // Line breaks become spaces and hyphens are dropped, so the label reads as one phrase.
            it.contentDescription = it.text.toString().replace("\n", " ").replace("-", "")
        }
    }
}
