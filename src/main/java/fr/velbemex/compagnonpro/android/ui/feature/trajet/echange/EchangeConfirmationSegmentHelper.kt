/*
 * Binds the segment rows of the exchange confirmation: departure and arrival times, station names,
 * train information, the connection time since the previous segment, and an optional note under a
 * station. At construction it collects the origin and destination station codes of the old
 * journey's segments for the exchanged prestation. getStationWarning checks each new departure or
 * arrival code against that list and returns a string only for four fixed code pairs. A note
 * therefore appears only when the new segment uses one code of a pair and the old journey used the
 * other. All items must be SegmentQuoteExchange in travel order, since each row reads the one
 * before it.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.peltezo.tgvpro.android.backws.generated.legacy.models.SegmentQuoteExchange
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangeconfirmationItemSegmentBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.components.InfoTrainView
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import i.d.a.DateUtils
import date.format.DateFormatPattern

/**
 * RecyclerViewHelper pour la vue de confirmation d'échange.
 */
class EchangeConfirmationSegmentHelper(
    val context: Context,
    prestationAEchanger: PrestationEntity,
    ancienTrajet: Trajet
) : CustomRecyclerView.RecyclerViewHelper<Any>() {

    /**
     * Filled once in init and only read through contains, so duplicate codes are harmless.
     */
    private val oldStationIds = ArrayList<String>()

    init {
        // A null segment list leaves the codes empty, so no station note is ever shown.
        ancienTrajet.segmentsDeLaPrestation(prestationAEchanger)?.forEach {
            it.origine?.codeResarail?.let { codeResarail -> oldStationIds.add(codeResarail) }
            it.destination?.codeResarail?.let { codeResarail -> oldStationIds.add(codeResarail) }
        }
    }

    /**
     * Example: a new segment departing from FRXZP, when the old journey touched FRFNI, gets
     * echangeconfirmation_segment_FRNMS_FRFNI; any code outside the four pairs gives null.
     */
    private fun getStationWarning(stationId: String): String? {
        return when {
            stationId == "FRXZP" && oldStationIds.contains("FRFNI") -> context.getString(R.string.echangeconfirmation_segment_FRNMS_FRFNI)
            stationId == "FRFNI" && oldStationIds.contains("FRXZP") -> context.getString(R.string.echangeconfirmation_segment_FRFNI_FRNMS)
            stationId == "FRSUF" && oldStationIds.contains("FRMPL") -> context.getString(R.string.echangeconfirmation_segment_FRSUF_FRMPL)
            stationId == "FRMPL" && oldStationIds.contains("FRSUF") -> context.getString(R.string.echangeconfirmation_segment_FRMPL_FRSUF)
            else -> null
        }
    }

    override fun onBindItem(itemView: View, items: List<Any>, position: Int) {
        val binding = FragmentEchangeconfirmationItemSegmentBinding.bind(itemView)
        val segment = items[position] as SegmentQuoteExchange
        // Only row 0 has no previous segment, which hides the connection line below.
        val previousSegment = if (position == 0) null else items[position - 1] as SegmentQuoteExchange

        val hourStart = DateUtils.formatZonedDateTime(segment.departureDate, DateFormatPattern.HH_MM_CLOCK)
        val hourEnd = DateUtils.formatZonedDateTime(segment.arrivalDate, DateFormatPattern.HH_MM_CLOCK)
        val stationStart = segment.departureStation
        val stationEnd = segment.arrivalStation
        val stationStartDetail = segment.departureStationID?.let { getStationWarning(it) }
        val stationEndDetail = segment.arrivalStationID?.let { getStationWarning(it) }

        binding.echangeconfirmationItemSegmentTextviewConnection.apply {
            isVisible = previousSegment != null
            if (previousSegment != null) {
                // Example: a previous arrival at 10:05 and a departure at 10:47 give 2 520 000 ms,
                // and the division yields 42 minutes for formatDelay. A missing date counts as
                // epoch 0, and leftover seconds are dropped by integer division.
                val durationLong = (segment.departureDate?.toInstant()?.toEpochMilli() ?: 0) -
                        (previousSegment.arrivalDate?.toInstant()?.toEpochMilli() ?: 0)
                val duration = DateUtils.formatDelay(durationLong / 60000)
                text = this@EchangeConfirmationSegmentHelper.context.getString(R.string.echangeconfirmation_connection, duration)
                // The spoken description expands "min" to "minutes" and removes hyphens from the
                // displayed text.
                contentDescription = text.toString().replace("min", "minutes").replace("-", "")
            }
        }
        binding.echangeconfirmationItemSegmentInfotrainview.apply {
            setInformations(SegmentEntity(segment))
        }
        binding.echangeconfirmationItemSegmentTextviewHourStart.text = hourStart
        binding.echangeconfirmationItemSegmentTextviewHourEnd.text = hourEnd
        binding.echangeconfirmationItemSegmentTextviewStationStart.text = stationStart
        binding.echangeconfirmationItemSegmentTextviewStationStartInfo.apply {
            // The note view is hidden when getStationWarning returned null or blank text.
            isVisible = stationStartDetail.isNullOrBlank().not()
            text = stationStartDetail
        }
        binding.echangeconfirmationItemSegmentTextviewStationEnd.text = stationEnd
        binding.echangeconfirmationItemSegmentTextviewStationEndInfo.apply {
            isVisible = stationEndDetail.isNullOrBlank().not()
            text = stationEndDetail
        }
    }
}
