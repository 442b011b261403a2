/*
 * Shows the time, seat and platform summary for one leg of a trip, using both stored ticket data
 * and live train-stop responses. setData stores the Trajet, its SegmentEntity list and a map of
 * PivTrainStopsResponse keyed by TrainRepository.defineKeyMapTrainStops. It then calls display,
 * which picks one segment and runs updateTime, updatePlacement and updatePlatform in turn, each
 * writing into the inflated binding. Where a matching response exists, its origin or destination
 * values replace the segment's scheduled dates, and cancellation or delay in its stops changes the
 * text colours. getContentDescriptionBloc reads the resulting texts back, so it reflects data only
 * after setData has run.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view

import android.content.Context
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import i.d.a.DateUtils
import date.format.DateFormatPattern
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.Trip3InfosBinding
import fr.velbemex.compagnonpro.data.model.train.Mode
import fr.velbemex.compagnonpro.data.model.train.Type
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.Placement
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivDisturbance
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainCirculationEnd
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class Trip3InfosView : LinearLayout {

    /**
     * Set together only in setData and read by display, so they stay empty or null until that
     * call.
     */
    private var segments: List<SegmentEntity> = listOf()
    private var stopsResultMap = mapOf<String, PivTrainStopsResponse>()
    private var trajet: Trajet? = null

    /**
     * Inflated and attached to this layout while the object is built, before any constructor body
     * runs, so child views exist by the time setData is called.
     */
    val binding: Trip3InfosBinding =
        Trip3InfosBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The one- and two-argument constructors pass through the three-argument one, so those paths
     * also get vertical orientation.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL
    }

    /**
     * Does nothing for an empty segment list. The shown segment is the first one while it has not
     * departed, or when it is the only one; otherwise it is the last. For example, with three
     * segments and the first already gone, the third is shown. The passenger count comes from a
     * synchronous database lookup of the segment's trajet, drops to 0 when none is found, and only
     * feeds the plural text for an arrived trip.
     */
    private fun display() {
        if (segments.isNotEmpty()) {
            val segment = if (useFirstSegment()) {
                segments.first()
            } else {
                segments.last()
            }
            val stopsResponse = findTrainStopsResponse(segment)
            val databaseTrajet =
                AppDatabase.database.trajetDao().getTrajetsById(segment.trajetId)
            // departureOd always concerns the first segment, whichever segment is shown. The time
            // block therefore counts down to the trip's departure, or to the shown segment's
            // arrival.
            val departureOd = isBeforeDeparture(segments.first())
            val passagers = databaseTrajet?.passagersDuSegment(segment)?.size ?: 0
            updateTime(stopsResponse, segment, departureOd, passagers)
            updatePlacement(stopsResponse, segment)
            updatePlatform(stopsResponse, segment)
        }
    }

    private fun findTrainStopsResponse(segment: SegmentEntity): PivTrainStopsResponse? {
        return stopsResultMap[TrainRepository.defineKeyMapTrainStops(segment)]
    }

    private fun useFirstSegment() =
        (segments.size == 1) || isBeforeDeparture(segments.first())

    /**
     * Uses the live origin remainingTime when a response exists and falls back to the scheduled
     * departure only when there is none. A response whose origin or remainingTime is null counts
     * as already departed.
     */
    private fun isBeforeDeparture(segment: SegmentEntity): Boolean {
        return findTrainStopsResponse(segment)?.let { isBeforeDeparture(it) } ?: (
                DateUtils.minutesUntil(segment.dateDepart) > 0)
    }

    private fun updateTime(
        trainStopsResponse: PivTrainStopsResponse?,
        segment: SegmentEntity,
        beforeDepartureOD: Boolean,
        nbPassagers: Int
    ) {
        // Origin data is used before departure and destination data after. remainingTime below
        // therefore means minutes to departure or to arrival, and both fallbacks use the segment's
        // own dates.
        val infoVoyage = getInfoVoy(trainStopsResponse, beforeDepartureOD)
        val now = ZonedDateTime.now(ZoneId.of("Europe/Paris"))
        val scheduledDateTime = infoVoyage?.scheduledDateTime ?: segment.dateDepart
        val remainingTimeDepart =
            infoVoyage?.remainingTime
                ?: DateUtils.minutesUntil(scheduledDateTime)
        val remainingTimeArrival =
            infoVoyage?.remainingTime ?: DateUtils.minutesUntil(segment.dateArrivee)
        val trainIsCancelled = trainIsCancelled(trainStopsResponse)
        val beforeDeparture = isBeforeDeparture(segment)
        // Delay at the destination is only checked once the shown segment has departed.
        val trainIsLateAtDestination = if (!beforeDeparture) trainIsLateAtDestination(trainStopsResponse) else false

        // The branches below are tried in order. A future departure on another calendar day shows
        // date and time. Otherwise more than 60 minutes left shows the time, and 0 to 60 shows a
        // countdown. After departure, a positive arrival time shows a countdown, and zero or less
        // shows the arrived text. Example: at 23:00, a 00:30 departure has 90 minutes left, but
        // startDay is checked first, so the date and time are shown.
        val startDay = beforeDepartureOD && (scheduledDateTime?.isAfter(now) ?: false) && scheduledDateTime?.truncatedTo(ChronoUnit.DAYS)?.toLocalDate() != now.truncatedTo(ChronoUnit.DAYS).toLocalDate()
        val startToday = beforeDepartureOD && remainingTimeDepart > 60
        val startCurrentHour = beforeDepartureOD && remainingTimeDepart.let { it in 0..60 }
        val arrivalHour = !beforeDepartureOD && remainingTimeArrival.let { it > 0 }
        val arrived = !beforeDepartureOD && remainingTimeArrival.let { it <= 0 }

        binding.tripDateImage.setImageResource(R.drawable.ic_horloge)
        binding.tripDateImage.setColorFilter(ContextCompat.getColor(context, R.color.inoui_gris_fonce))

        // Cancellation takes precedence over delay: a cancelled train greys both texts and is
        // never coloured yellow.
        if (trainIsCancelled) {
            binding.tripDateLabel.setTextColor(ContextCompat.getColor(context, R.color.inoui_gris_fonce))
            binding.tripDateValue.setTextColor(ContextCompat.getColor(context, R.color.inoui_gris_fonce))
        } else if (trainIsLateAtDestination) {
            binding.tripDateValue.setTextColor(ContextCompat.getColor(context, R.color.inoui_jaune))
        }

        binding.tripDateValue.visibility = View.VISIBLE

        if (startDay) {
            binding.tripDateLabel.text = context.getString(R.string.trip_start_day)
            binding.tripDateValue.text = DateUtils.formatZonedDateTime(scheduledDateTime, DateFormatPattern.DD_MM_HH_MM)
        } else if (startToday) {
            binding.tripDateLabel.text = context.getString(R.string.trip_start_today)
            binding.tripDateValue.text = DateUtils.formatZonedDateTime(scheduledDateTime, DateFormatPattern.HH_MM_COMPACT)
        } else if (startCurrentHour) {
            binding.tripDateLabel.text = context.getString(R.string.trip_start_hour)
            binding.tripDateValue.text = DateUtils.formatDelay(remainingTimeDepart)
        } else if (arrivalHour) {
            binding.tripDateLabel.text = context.getString(R.string.trip_arrival)
            binding.tripDateValue.text = DateUtils.formatDelay(remainingTimeArrival)
        } else if (arrived) {
            // The plural form follows the passenger count from display, which is 0 when the trajet
            // was not found in the database.
            binding.tripDateLabel.text =
                context.resources.getQuantityString(R.plurals.trip_arrived, nbPassagers)
            binding.tripDateValue.visibility = View.GONE
        }
    }

    /**
     * Builds before + span + after and styles only the middle part. Example: before "ab", span
     * "12" and after " c" give "ab12 c", with the style covering indices 2 to 4. The cancelled
     * style replaces the normal one when trainCancelled is set.
     */
    private fun getPlacementSpan(
        beforeValue: String,
        stringToSpan: String,
        afterValue: String = "",
        trainCancelled: Boolean = false,
    ): SpannableString {
        val stringAvantApres = beforeValue + stringToSpan + afterValue
        val spannabledString = SpannableString(stringAvantApres)
        val stringLength = beforeValue.length + stringToSpan.length
        val styleBilletID = if (trainCancelled) {
            R.style.tripBandeauTrainCancelled
        } else {
            R.style.tripBandeau2Text
        }
        val tapp = TextAppearanceSpan(context, styleBilletID)
        spannabledString.setSpan(tapp, beforeValue.length, stringLength, 0)
        return spannabledString
    }

    /**
     * True only when the last stop's disturbance category equals the RETARD category. A null
     * response, an empty stop list or a missing disturbance gives false.
     */
    private fun trainIsLateAtDestination(trainStopsResponse: PivTrainStopsResponse?) =
        trainStopsResponse?.stops?.lastOrNull()?.disturbance?.category == Mode.RETARD.category.toString()

    private fun updatePlatform(
        trainStopsResponse: PivTrainStopsResponse?,
        segment: SegmentEntity,
    ) {
        // The label follows the segment's departure state, while the value follows only the
        // response's origin remainingTime. Without a response, or with no platform in it, the
        // value is NO_PLATFORM.
        binding.tripVoieLabel.text = context.getString(
            if (isBeforeDeparture(segment)) {
                R.string.trip_voie_start
            } else {
                R.string.trip_voie_arrival
            },
        )
        val infoVoy = getInfoVoy(trainStopsResponse, isBeforeDeparture(trainStopsResponse))
        val platform = infoVoy?.platform
        binding.tripVoieValue.text = platform ?: NO_PLATFORM
        if (trainIsCancelled(trainStopsResponse)) {
            binding.tripVoieLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.inoui_gris_fonce,
                ),
            )
            binding.tripVoieValue.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.inoui_gris_fonce,
                ),
            )
        }
    }

    /**
     * Joins the current texts of the date, car, seat and platform views, plus the seat image's
     * description, with spaces. It is only meaningful after setData has filled them.
     */
    fun getContentDescriptionBloc(): String {
        return "${binding.tripDateLabel.text} ${binding.tripDateValue.text} " +
                "${binding.tripVoiture.text} ${binding.tripPlace.text} ${binding.tripPlaceImage.contentDescription} " +
                "${binding.tripVoieLabel.text} ${binding.tripVoieValue.text}"
    }

    private fun getInfoVoy(
        trainStopsResponse: PivTrainStopsResponse?,
        departureOd: Boolean,
    ): PivTrainCirculationEnd? {
        // With no response there are no live endpoint values, and callers fall back to segment
        // dates or NO_PLATFORM.
        trainStopsResponse ?: return null
        return if (departureOd) {
            trainStopsResponse.origin
        } else {
            trainStopsResponse.destination
        }
    }

    private fun isBeforeDeparture(trainStopsResponse: PivTrainStopsResponse?): Boolean {
        return trainStopsResponse?.origin?.remainingTime?.let { it > 0 } ?: false
    }

    /**
     * Cancelled when any stop has a disturbance whose category matches PERTURBATION and whose type
     * is SUPPRESSION_TOTALE. No stops, or no disturbances, yields false.
     */
    private fun trainIsCancelled(trainStopsResponse: PivTrainStopsResponse?): Boolean {
        return trainStopsResponse
            ?.stops
            ?.mapNotNull { it.disturbance }
            ?.takeIf(List<PivDisturbance>::isNotEmpty)
            ?.any { disturbance ->
                val category = disturbance.category == Mode.PERTURBATION.category.toString()
                val type = disturbance.type == Type.SUPPRESSION_TOTALE.name
                category && type
            } ?: false
    }

    private fun updatePlacement(
        trainStopsResponse: PivTrainStopsResponse?,
        segment: SegmentEntity,
    ) {
        binding.tripPlace.visibility = View.VISIBLE

        // Among the tickets for this segment, one flagged affichagePrioritaire wins, else the
        // first is used. With no trajet, no matching ticket or no placement, the method returns
        // here and leaves the car and seat texts as they were.
        val billetSegmentList = trajet?.billets?.filter { it.refSegment == segment.ref }
        val placement =
            (
                    billetSegmentList
                        ?.firstOrNull { it.affichagePrioritaire == true }
                        ?: billetSegmentList?.firstOrNull())?.placement
                ?: return
        val trainIsCancelled = trainIsCancelled(trainStopsResponse)
        if (trainIsCancelled) {
            binding.tripVoiture.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.inoui_gris_fonce,
                ),
            )
            binding.tripPlace.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.inoui_gris_fonce,
                ),
            )
        }
        binding.tripPlaceImage.setPosition(placement, trainIsCancelled)
        val libelleEspaceVerbose = placement.libelleEspace
        // SANS_GARANTIE and LIBRE show only a fixed car label and an empty seat. SURRESA and FIXE
        // show the styled car number followed by the floor label, then either the overbooking text
        // or the styled seat number. A null type changes nothing beyond the image set above.
        when (placement.type) {
            Placement.TypeEnum.SANS_GARANTIE -> {
                binding.tripVoiture.text =
                    CompagnonProApplication.instance.applicationContext.resources.getString(R.string.placement_non_garantie_2)
                binding.tripPlaceImage.setDescription(libelleEspaceVerbose)
                binding.tripPlace.text = ""
            }

            Placement.TypeEnum.LIBRE -> {
                binding.tripVoiture.text =
                    CompagnonProApplication.instance.applicationContext.resources.getString(R.string.placement_libre)
                binding.tripPlaceImage.setDescription(libelleEspaceVerbose)
                binding.tripPlace.text = ""
            }

            Placement.TypeEnum.SURRESA, Placement.TypeEnum.FIXE -> {
                binding.tripVoiture.text = getPlacementSpan(
                    context.getString(R.string.trip_voiture),
                    placement.numeroVoiture.orEmpty(),
                    " " + placement.libelleEtage,
                    trainIsCancelled,
                )
                binding.tripPlace.text =
                    when (placement.type) {
                        Placement.TypeEnum.SURRESA -> {
                            SpannableString(
                                CompagnonProApplication.instance.applicationContext.getString(R.string.placement_surreservation),
                            )
                        }

                        else -> {
                            getPlacementSpan(
                                context.getString(R.string.trip_place),
                                placement.numeroSiege.orEmpty(),
                                trainCancelled = trainIsCancelled,
                            )
                        }
                    }
                binding.tripPlaceImage.setDescription(libelleEspaceVerbose)
            }
            null -> {}
        }
    }

    /**
     * Replaces all three inputs and redraws at once, including the database read in display. It
     * updates views, so it belongs on the UI thread.
     */
    fun setData(
        trajet: Trajet,
        segments: List<SegmentEntity>,
        stopsResultMap: Map<String, PivTrainStopsResponse>
    ) {
        this.trajet = trajet
        this.segments = segments
        this.stopsResultMap = stopsResultMap
        display()
    }

    companion object {
        /**
         * Shown in place of the platform when the live data has none.
         */
        private const val NO_PLATFORM = "--"
    }

}
