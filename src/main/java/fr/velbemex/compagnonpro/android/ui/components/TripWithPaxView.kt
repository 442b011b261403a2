/*
 * Shows one passenger's name with one row per trip segment, giving the origin and destination
 * labels and, where a ticket is found, the seat. display rebuilds every row from the given lists
 * on each call.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import fr.velbemex.compagnonpro.android.databinding.TripWithPassengerSegmentBinding
import fr.velbemex.compagnonpro.android.databinding.TripWithPassengerViewBinding
import fr.velbemex.compagnonpro.persistance.model.BilletEntity
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity

class TripWithPaxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: TripWithPassengerViewBinding

    init {
        binding = TripWithPassengerViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun display(pax: PassagerEntity, segments: List<SegmentEntity>?, billets: List<BilletEntity>?) {

        // Clearing the rows first keeps repeated calls from piling up rows from earlier calls.
        binding.tripWithLegs.removeAllViews()

        binding.tripWithName.text = pax.nomComplet

        segments?.forEach { segment ->
            val legBinding = TripWithPassengerSegmentBinding.inflate(LayoutInflater.from(context), null, false)
            legBinding.tripWithLegName.text = "${segment.origine?.libelle} > ${segment.destination?.libelle}"

            if (billets != null) {
                // A ticket is matched on both the passenger ref and the segment ref, and the first
                // match wins. With no match or no placement, the seat text keeps its layout value.
                val billet = billets.firstOrNull { it.refPassager == pax.ref && it.refSegment == segment.ref }
                if(billet != null) {
                    val placement = billet.placement
                    if (placement != null) {
                        legBinding.tripWithLegSeat.text = placement.spannableLabel()
                    }
                }
            }
            binding.tripWithLegs.addView(legBinding.root)
        }
    }
}
