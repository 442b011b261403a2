/*
 * Shows a journey as two vertical rows, a departure row and an arrival row, each with a time and a
 * station label, and an optional disturbance on the arrival row. The JourneyExchange and Trajet
 * overloads keep only the first and last segments and pass them to the segment-based setData. That
 * method looks up scheduled times in the stops map under keys from
 * TrainRepository.defineKeyMapTrainStops, and uses the segment dates when no time is found.
 * updateFieldsRow then resets and styles each inflated row. greyMode is read both when choosing
 * times and when styling, so it must be set before setData.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view

import android.content.Context
import android.text.Spannable
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyExchange

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.TripStopItemStepBinding
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.SCHEDULED_DESTINATION_DISPLAY_MODES
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.SCHEDULED_ORIGIN_DISPLAY_MODES
import fr.velbemex.compagnonpro.data.model.train.Mode
import fr.velbemex.compagnonpro.data.model.train.Type
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivDisturbance
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStop
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import fr.velbemex.compagnonpro.ws.model.requestresponse.StopType

import date.format.DateFormatPattern.HH_MM_CLOCK

import i.d.a.DateUtils

import org.threeten.bp.ZonedDateTime

class TripStopsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // The departure row is added first, so it sits above the arrival row.
        this.orientation = VERTICAL
    }

    // if true, show grey rows with keeping departure and arrival sides
    var greyMode = false
        set(value) {
            // The setter only stores the value and redraws nothing, so setData must be called
            // again to apply a change.
            field = value
        }

    fun setData(propositionTrajet: JourneyExchange, stopsResultMap: Map<String, PivTrainStopsResponse>?) {
        // With a single segment, both rows come from the same segment. If segments is null, both
        // are null, and the rows get no time or label.
        val departureSegment = propositionTrajet.segments?.firstOrNull()?.let { SegmentEntity(it) }
        val arrivalSegment = propositionTrajet.segments?.lastOrNull()?.let { SegmentEntity(it) }
        setData(departureSegment, arrivalSegment, stopsResultMap)
    }

    fun setData(trajet: Trajet, stopsResultMap: Map<String, PivTrainStopsResponse>?) {
        val firstSegment = trajet.segments?.firstOrNull()
        val lastSegment = trajet.segments?.lastOrNull()
        setData(firstSegment, lastSegment, stopsResultMap)
    }

    /**
     * Both segments and the map may be null; any missing piece falls back to segment dates, or
     * leaves the field unset.
     */
    fun setData(firstSegment: SegmentEntity?, lastSegment: SegmentEntity?, stopsResultMap: Map<String, PivTrainStopsResponse>?) {
        var mapDepartureTime: ZonedDateTime? = null
        var mapDepartureDisturbance: PivDisturbance? = null
        var mapArrivalTime: ZonedDateTime? = null
        // In grey mode the map is not read at all, so rows use segment dates and never show a
        // disturbance.
        if (!greyMode) {
            val departureStopKey = firstSegment?.let { TrainRepository.defineKeyMapTrainStops(it) }
            val firstSegmentStopList = stopsResultMap?.get(departureStopKey)?.stops
            // Takes the first stop whose display modes share any value with
            // SCHEDULED_ORIGIN_DISPLAY_MODES.
            mapDepartureTime = firstSegmentStopList?.firstOrNull { it.displayModes.any { SCHEDULED_ORIGIN_DISPLAY_MODES.contains(it) } }?.scheduledDateTime
            val arrivalStopKey = lastSegment?.let { TrainRepository.defineKeyMapTrainStops(it) }
            val lastSegmentStopList = stopsResultMap?.get(arrivalStopKey)?.stops
            // The disturbance comes from the last segment's stops, at the station matching the
            // final destination, and is shown only on the arrival row.
            mapDepartureDisturbance = lastSegmentStopList?.firstOrNull { it.stationCode == lastSegment?.destination?.codeUic }?.disturbance
            // Uses lastOrNull, so when several stops match a destination mode, the one furthest
            // along the list gives the arrival time.
            mapArrivalTime = lastSegmentStopList?.lastOrNull { it.displayModes.any { SCHEDULED_DESTINATION_DISPLAY_MODES.contains(it) } }?.scheduledDateTime
        }
        // Clears the old rows so that repeated calls replace them instead of stacking more rows.
        removeAllViews()
        // Inflated without attaching, so each row is filled in before it is added.
        val departureBinder = TripStopItemStepBinding.inflate(LayoutInflater.from(context), this, false)
        val arrivalBinder = TripStopItemStepBinding.inflate(LayoutInflater.from(context), this, false)
        // The departure row never gets a disturbance; only the arrival row does.
        updateFieldsRow(if (mapDepartureTime == null) firstSegment?.dateDepart else mapDepartureTime, firstSegment?.origine?.libelle, departureBinder.root, null, StopType.DEPARTURE)
        updateFieldsRow(if (mapArrivalTime == null) lastSegment?.dateArrivee else mapArrivalTime, lastSegment?.destination?.libelle, arrivalBinder.root, mapDepartureDisturbance, StopType.ARRIVAL)
        addView(departureBinder.root)
        addView(arrivalBinder.root)
    }

    /**
     * Each call first resets every field it touches, so the result does not depend on what the row
     * showed before.
     */
    private fun updateFieldsRow(date: ZonedDateTime?, label: String?, view: View, dist: PivDisturbance?, stopType: StopType) {
        val binder = TripStopItemStepBinding.bind(view)
        // Hides the parts of the shared step layout that this two-row summary does not use.
        binder.tripStopTopRight.isVisible = false
        binder.tripStopMiddleRight.isVisible = false
        binder.tripStopBottomRight.isVisible = false
        binder.tripStopBottomLeft.isVisible = false
        binder.tripStopTime.isVisible = false
        binder.tripStopBorder.root.isVisible = false
        binder.tripStopName.setCompoundDrawables(null, null, null, null);

        // The departure row gets the grey fill on its middle-left strip and the arrival row on its
        // top-left strip; the other strip stays transparent.
        binder.tripStopTopLeft.setBackgroundColor(ContextCompat.getColor(context, if (stopType == StopType.DEPARTURE) R.color.transparent else R.color.inoui_gris_claire));
        binder.tripStopMiddleLeft.setBackgroundColor(ContextCompat.getColor(context, if (stopType == StopType.DEPARTURE) R.color.inoui_gris_claire else R.color.transparent));
        binder.tripStopCircleRight.isVisible = false


        label?.let {
            binder.tripStopName.text = it
        }

        // Default styles and the pink dot are set first; grey mode or a delay may then override
        // them.
        TextViewCompat.setTextAppearance(binder.tripStopStepHour, R.style.tripHourTextBounds)
        TextViewCompat.setTextAppearance(binder.tripStopName, R.style.tripNameTextBounds)
        binder.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_rose)
        binder.tripStopStepRetardHour.isVisible=false
        binder.tripStopInfoVoyageur.isVisible=false

        // A delay counts only when the category maps to Mode.RETARD; otherwise delayInMin is
        // ignored.
        val delayInMin = if (Mode.getModeByIvCategory(dist?.category)==Mode.RETARD) dist?.delayInMin else null

        // Grey mode takes priority, so a delay is never shown in grey mode.
        if (greyMode){
            TextViewCompat.setTextAppearance(binder.tripStopStepHour, R.style.tripHourGreyText)
            TextViewCompat.setTextAppearance(binder.tripStopName, R.style.tripNameGreyText)
            binder.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_gris)
            date?.let {  binder.tripStopStepHour.text = DateUtils.formatZonedDateTime(it, HH_MM_CLOCK) }
        }
        else if (delayInMin!=null){
            // Example: scheduled 14:05 with a 12-minute delay shows 14:05 struck through, and
            // 14:17 in the delay field.
            TextViewCompat.setTextAppearance(binder.tripStopStepHour, R.style.tripOldRetardHourText)
            date?.let {
                // Setting the text with BufferType.SPANNABLE is what makes the cast to Spannable
                // on the next line work.
                binder.tripStopStepHour.setText(DateUtils.formatZonedDateTime(it, HH_MM_CLOCK), TextView.BufferType.SPANNABLE)
                (binder.tripStopStepHour.text as Spannable).setSpan(STOKE_SPAN, 0, DateUtils.formatZonedDateTime(it, HH_MM_CLOCK).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val retardDate = date?.plusMinutes(delayInMin)

            binder.tripStopStepRetardHour.isVisible=true
            binder.tripStopStepRetardHour.text = DateUtils.formatZonedDateTime(retardDate, HH_MM_CLOCK)
        }
        else{
            date?.let {
                binder.tripStopStepHour.text = DateUtils.formatZonedDateTime(it, HH_MM_CLOCK)
            }
        }

        //Gestion  des disturbances
        val showDist = dist != null && dist!!.type != null && dist!!.type != Type.SUPPRESSION_TOTALE.name

        // A disturbance whose type name is SUPPRESSION_TOTALE, or whose type is null, is not
        // passed to the info view. This check is separate from the delay check, so a row can show
        // both.
        if (showDist) {
            binder.tripStopInfoVoyageur.isVisible=true
            binder.tripStopInfoVoyageur.displayDisturbance(listOf(dist!!), stopType, false)
        }

    }

    companion object {
        /**
         * One StrikethroughSpan instance, shared by every row of every TripStopsView.
         */
        val STOKE_SPAN = StrikethroughSpan()
    }
}
