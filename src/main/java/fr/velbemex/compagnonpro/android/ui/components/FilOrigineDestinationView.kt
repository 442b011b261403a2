/*
 * Shows one leg of a journey as two rows. Departure time and origin label sit on one row, arrival
 * time and destination label on the other, all taken from a PrestationEntity.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import date.format.DateFormatPattern
import i.d.a.DateUtils
import fr.velbemex.compagnonpro.android.databinding.ViewFilOrigineDestinationBinding
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity

class FilOrigineDestinationView @JvmOverloads constructor(
    context : Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding : ViewFilOrigineDestinationBinding

    init {
        binding =
            ViewFilOrigineDestinationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Both times use the same hour-minute pattern, so only the clock time is shown and not the
     * date. Every call overwrites all four texts.
     */
    fun setOrigineDestination(prestation : PrestationEntity) {

        binding.filoriginedestinationviewTextviewHeuredepart.text = DateUtils.formatZonedDateTime(prestation.dateDepart, DateFormatPattern.HH_MM_CLOCK)
        binding.filoriginedestinationviewTextviewGaredepart.text = prestation.libelleOrigine

        binding.filoriginedestinationviewTextviewHeurearrivee.text = DateUtils.formatZonedDateTime(prestation.dateArrivee, DateFormatPattern.HH_MM_CLOCK)
        binding.filoriginedestinationviewTextviewGarearrivee.text = prestation.libelleDestination

    }
}
