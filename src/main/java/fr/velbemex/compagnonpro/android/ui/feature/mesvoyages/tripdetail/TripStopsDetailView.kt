/*
 * Renders a train's stop list as a vertical stack of inflated step rows, each drawing a two-column
 * track of line segments, circles and detour turns chosen from the stop's display modes. Either
 * setData clears the layout and hands a list of PivTrainStop to addStep, which builds one row per
 * stop in list order and may insert a see-more row just before a destination row. Intermediate
 * rows are tagged TAG_STEP and start hidden. showHideStep reveals or hides every tagged child,
 * either once at the end of addStep when no see-more row was added, or each time a see-more row is
 * tapped. Each row's name, hour, delay and disturbance info are filled by updateStepFieldsRow,
 * after which addStep may grey out a removed stop and strike its hour; tapping a station name
 * reports its station code to listener.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.TripStopItemSeeMoreBinding
import fr.velbemex.compagnonpro.android.databinding.TripStopItemStepBinding
import fr.velbemex.compagnonpro.android.databinding.ViewStopsBinding
import fr.velbemex.compagnonpro.android.utils.animation.AnimUtils
import fr.velbemex.compagnonpro.data.model.train.Mode
import fr.velbemex.compagnonpro.data.model.train.Type
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivDisturbance
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStop
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopEnum
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import fr.velbemex.compagnonpro.ws.model.requestresponse.StopType
import date.format.DateFormatPattern
import i.d.a.DateUtils
import java.util.Locale
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Extends LinearLayout so every row built by addStep and addSeeMore is a direct child;
 * showHideStep relies on that because it only walks direct children.
 */
class TripStopsDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

  companion object {
    /**
     * Tag put on intermediate rows only; showHideStep toggles exactly the children whose tag
     * equals this string, while endpoint rows get an empty tag and see-more rows get none.
     */
    const val TAG_STEP = "STEP"
    /**
     * A single span instance reused by every strikeText call across all rows.
     */
    val STOKE_SPAN = StrikethroughSpan()
  }

  /**
   * Callback for station taps; addStep calls it with the stop's stationCode, and only when that
   * code is non-null.
   */
  interface RequestTrainStation {
    fun openTrainStation(stationId: String)
  }

  /**
   * Inflating with this as parent attaches the layout's views at construction, and the orientation
   * set in apply resolves to this LinearLayout, so rows stack vertically. Either setData calls
   * removeAllViews first, which also removes whatever this inflation attached.
   */
  val binding = ViewStopsBinding.inflate(LayoutInflater.from(context), this).apply {
    orientation = VERTICAL
  }

  /**
   * While null, taps on station names do nothing.
   */
  var listener: RequestTrainStation? = null

  /**
   * A null response or a null stops list leaves the current rows in place; only a non-null list
   * clears the view before rebuilding.
   */
  fun setData(stopsResultMap: PivTrainStopsResponse?) {
    if (stopsResultMap != null) {
      stopsResultMap.stops?.let { stops ->
        removeAllViews()
        addStep(stops)
      }
    }
  }

  /**
   * Builds a two-stop list, origin then destination, from a stored segment so addStep draws only
   * the endpoints; with no intermediate stop no see-more row is added. Null origin or destination
   * fields leave that row's name, hour or tap target unset.
   */
  fun setData(segment: SegmentEntity) {
    removeAllViews()
    val stops = mutableListOf(
        PivTrainStop(
            stationCode = segment.origine?.codeUic,
            scheduledDateTime = segment.dateDepart,
            stationName = segment.origine?.libelle,
            displayModes = mutableListOf(PivTrainStopEnum.ORIGINE_NORMALE.name)
        ),
        PivTrainStop(
            stationCode = segment.destination?.codeUic,
            scheduledDateTime = segment.dateArrivee,
            stationName = segment.destination?.libelle,
            displayModes = mutableListOf(PivTrainStopEnum.DESTINATION_NORMALE.name)
        )
    )

    addStep(stops)
  }

  /**
   * Rows are never reused, so callers clear the view first. The when below tests modes in its own
   * order and the first match wins, so a stop carrying several of the listed modes is drawn by the
   * earliest branch only.
   */
  private fun addStep(stops: List<PivTrainStop>) {
    // disruption
    val disruptionModes: List<String> = ArrayList<String>().apply {
      // Flattens the display modes of all stops so the detour check spans the whole journey rather
      // than one stop.
      stops.forEach { step ->
        addAll(step.displayModes)
      }
    }
    // True when any stop marks the start or end of a detour; it drives the right-hand guideline on
    // step rows and on the see-more row. It is a var because a
    // NOUVELLE_DESTINATION_DETOURNEMENT_AVEC_SUPPRESSION stop sets it mid-loop, which changes only
    // rows built from that point on.
    var isDisruption = if (disruptionModes.isEmpty()) {
      false
    } else {
      disruptionModes.any {
        listOf(
            PivTrainStopEnum.DEBUT_DETOURNEMENT.name,
            PivTrainStopEnum.FIN_DETOURNEMENT.name
        ).contains(it)
      }
    }
    // Collects each stop's disturbance, nulls included, so the next check can ask whether any stop
    // reports a total cancellation.
    val canceled = ArrayList<PivDisturbance?>(stops.size).apply {
      stops.forEach { step ->
        add(step.disturbance)
      }
    }
    // canceled
    val isCanceled = if (canceled.isEmpty()) {
      false
    } else {
      // A stop matches when its disturbance category equals Mode.PERTURBATION's category as a
      // string and its type is SUPPRESSION_TOTALE; null disturbances never match.
      canceled.any { it?.category == Mode.PERTURBATION.category.toString() && it?.type == Type.SUPPRESSION_TOTALE.name }
    }

    // Set once an intermediate, collapsible stop has been drawn; a destination adds a see-more row
    // only when this is already true, so the row appears only if at least one intermediate stop
    // precedes the destination in the list.
    var hasMissing = false
    // Records that a see-more row was requested; if it stays false, the end of this method shows
    // every intermediate row, since nothing else could reveal them.
    var hasAdded = false
    stops.forEach { step ->
      var topRightLineColor: Int = ContextCompat.getColor(context, R.color.inoui_gris_claire)
      // Inflated unattached so the row is fully configured before addView appends it at the end of
      // this iteration; a see-more row added inside the when for this step therefore lands just
      // above it.
      val bindingStep = TripStopItemStepBinding.inflate(LayoutInflater.from(context), this, false)
      // The three *RightLineColor values end up on the left column's top, middle and bottom
      // segments after the when. They start grey, and a branch sets one to transparent to cut the
      // track there; an origin, for example, clears the top so the track begins at its circle.
      var middleRightLineColor: Int = topRightLineColor
      var bottomRightLineColor: Int = topRightLineColor
      // withTopLeftLine / withBottomLeftLine: show the detour turns when the step starts / ends a detour
      var withTopLeftLine = false
      // Each row shows exactly one middle circle: every branch that clears the left flag also sets
      // the right one, moving the circle to the detour column.
      var withMiddleLeftCircle = true
      var withMiddleRightCircle = false
      var withBottomLeftLine = false
      // Marks an intermediate stop: it gets TAG_STEP, starts hidden, and uses the intermediate
      // name and hour styles and the black chevron.
      var isTripStationBound = false
      // Marks a removed stop: after updateStepFieldsRow its texts turn grey and its hour is
      // rewritten as the struck-through scheduled time.
      var isMissing = false
      // Only ARRET_SUPPRIME_DETOURNEMENT sets this, hiding the stop's duration even when it is
      // positive.
      var hideDuration = false
      // Stays STOP unless a branch marks an origin (DEPARTURE) or a destination (ARRIVAL);
      // updateStepFieldsRow shows a delay only for STOP and ARRIVAL.
      var type = StopType.STOP

      // A stop carrying none of these modes keeps every default and becomes a visible, untagged
      // row with the full grey track and the endpoint text styles.
      when {
        // Normal origin: large pink circle, no right column, no border, and a transparent top-left
        // segment so the track starts at this stop.
        step.displayModes.contains(PivTrainStopEnum.ORIGINE_NORMALE.name) -> {
          type = StopType.DEPARTURE
          topRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopTopRight.visibility = View.GONE
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bindingStep.tripStopBottomRight.visibility = View.GONE
          bindingStep.tripStopBorder.root.visibility = View.GONE
        }
        // Normal destination: the middle and bottom left segments turn transparent so the track
        // ends at this stop's circle.
        step.displayModes.contains(PivTrainStopEnum.DESTINATION_NORMALE.name) -> {
          type = StopType.ARRIVAL
          bindingStep.tripStopTopRight.visibility = View.GONE
          middleRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bottomRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopBottomRight.visibility = View.GONE

          // The see-more row is added before this destination's own row is appended. Example: A
          // (origin), B and C (ARRET_NORMAL), D (destination) give rows A, B, C, see-more, D, with
          // B and C hidden until the see-more row is tapped.
          if (hasMissing) {
            addSeeMore(stops, isDisruption)
            hasAdded = true
          }
        }
        // Normal intermediate stop: small white circle, collapsible row.
        step.displayModes.contains(PivTrainStopEnum.ARRET_NORMAL.name) -> {
          bindingStep.tripStopTopRight.visibility = View.GONE
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_small_white)
          bindingStep.tripStopBottomRight.visibility = View.GONE
          hasMissing = true
          isTripStationBound = true
        }
        // Removed origin: large grey circle and a track that starts here like a normal origin, but
        // the type stays STOP and the row is greyed as removed.
        step.displayModes.contains(PivTrainStopEnum.ORIGINE_SUPPRIMEE.name) -> {
          topRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopTopRight.visibility = View.GONE
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_gris)
          bindingStep.tripStopBottomRight.visibility = View.GONE
          bindingStep.tripStopBorder.root.visibility = View.GONE
          isMissing = true
        }
        // Removed destination: the track ends here. A see-more row is added only when intermediate
        // stops came first and some stop reports a total cancellation, and that row's line is
        // drawn grey.
        step.displayModes.contains(PivTrainStopEnum.DESTINATION_SUPPRIMEE.name) -> {
          bindingStep.tripStopTopRight.visibility = View.GONE
          middleRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_gris)
          bottomRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopBottomRight.visibility = View.GONE

          if (hasMissing && isCanceled) {
            addSeeMore(stops, isDisruption, true)
            hasAdded = true
          }
          isMissing = true
        }
        // Removed intermediate stop: collapsible like ARRET_NORMAL, then greyed with its hour
        // struck through.
        step.displayModes.contains(PivTrainStopEnum.ARRET_SUPPRIME.name) -> {
          bindingStep.tripStopTopRight.visibility = View.GONE
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_small_white)
          bindingStep.tripStopBottomRight.visibility = View.GONE
          hasMissing = true
          isTripStationBound = true
          isMissing = true
        }
        // New origin after a limitation: drawn like a normal origin, except the top-left segment
        // stays grey and the border is kept.
        step.displayModes.contains(PivTrainStopEnum.NOUVELLE_ORIGINE_LIMITATION.name) -> {
          type = StopType.DEPARTURE
          bindingStep.tripStopTopRight.visibility = View.GONE
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bindingStep.tripStopBottomRight.visibility = View.GONE
        }
        // New destination after a limitation: unlike DESTINATION_NORMALE, the middle and bottom
        // left segments stay grey; the see-more rule is the same.
        step.displayModes.contains(PivTrainStopEnum.NOUVELLE_DESTINATION_LIMITATION.name) -> {
          type = StopType.ARRIVAL
          bindingStep.tripStopTopRight.visibility = View.GONE
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bindingStep.tripStopBottomRight.visibility = View.GONE

          if (hasMissing) {
            addSeeMore(stops, isDisruption)
            hasAdded = true
          }
        }
        // Stop removed by a detour: the right-column segments are painted grey, turns may show at
        // either end, and the duration is hidden.
        step.displayModes.contains(PivTrainStopEnum.ARRET_SUPPRIME_DETOURNEMENT.name) -> {
          bindingStep.tripStopTopRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopMiddleRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_small_white)
          bindingStep.tripStopBottomRight.setBackgroundColor(topRightLineColor)
          withTopLeftLine = true
          hasMissing = true
          withBottomLeftLine = true
          isTripStationBound = true
          isMissing = true
          hideDuration = true
        }
        // Stop created by a detour with removals: the circle moves to the right column, which
        // carries the grey track.
        step.displayModes.contains(PivTrainStopEnum.ARRET_CREE_DETOURNEMENT_AVEC_SUPPRESSION.name) -> {
          bindingStep.tripStopTopRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopMiddleRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopCircleRight.setImageResource(R.drawable.ic_pastille_gare_small_white)
          bindingStep.tripStopBottomRight.setBackgroundColor(topRightLineColor)
          withTopLeftLine = true
          withMiddleLeftCircle = false
          withMiddleRightCircle = true
          hasMissing = true
          withBottomLeftLine = true
          isTripStationBound = true
        }
        // New origin on a detour with removals: the right column starts here with a transparent
        // top segment and a large pink circle on the right.
        step.displayModes.contains(PivTrainStopEnum.NOUVELLE_ORIGINE_DETOURNEMENT_AVEC_SUPPRESSION.name) -> {
          type = StopType.DEPARTURE
          bindingStep.tripStopTopRight.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
          bindingStep.tripStopMiddleRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopCircleRight.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bindingStep.tripStopBottomRight.setBackgroundColor(topRightLineColor)
          withMiddleLeftCircle = false
          withMiddleRightCircle = true
          withBottomLeftLine = true
        }
        // New destination on a detour with removals: the right column keeps only its top segment,
        // and isDisruption is forced on for this row and every later one.
        step.displayModes.contains(PivTrainStopEnum.NOUVELLE_DESTINATION_DETOURNEMENT_AVEC_SUPPRESSION.name) -> {
          type = StopType.ARRIVAL
          bindingStep.tripStopTopRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleRight.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bindingStep.tripStopBottomRight.visibility = View.GONE
          withTopLeftLine = true
          withMiddleLeftCircle = false
          withMiddleRightCircle = true
          isDisruption = true
        }
        // Former destination kept on the left after a detour adds stops: grey circle, left track
        // ending here, row greyed as removed. The right middle and bottom segments still read
        // topRightLineColor, so they are painted grey.
        step.displayModes.contains(PivTrainStopEnum.ANCIENNE_DESTINATION_DETOURNEMENT_AVEC_CREATION.name) -> {
          type = StopType.ARRIVAL
          bindingStep.tripStopTopRight.setBackgroundColor(topRightLineColor)
          middleRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopMiddleRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_gris)
          bottomRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopBottomRight.setBackgroundColor(topRightLineColor)
          withTopLeftLine = true
          isMissing = true
        }
        // Stop created by a detour without removals. The right segments are painted grey before
        // topRightLineColor is reset, so only the left column's three segments end up transparent;
        // moving that reset earlier would blank the right column too.
        step.displayModes.contains(PivTrainStopEnum.ARRET_CREE_DETOURNEMENT_SANS_SUPPRESSION.name) -> {
          bindingStep.tripStopTopRight.setBackgroundColor(topRightLineColor)
          middleRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopMiddleRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopCircleRight.setImageResource(R.drawable.ic_pastille_gare_small_white)
          bottomRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopBottomRight.setBackgroundColor(topRightLineColor)
          topRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          withMiddleLeftCircle = false
          withMiddleRightCircle = true
        }
        // New destination on a detour without removals: the right column keeps only its top
        // segment, and the left column is fully transparent.
        step.displayModes.contains(PivTrainStopEnum.NOUVELLE_DESTINATION_DETOURNEMENT_SANS_SUPPRESSION.name) -> {
          type = StopType.ARRIVAL
          bindingStep.tripStopTopRight.setBackgroundColor(topRightLineColor)
          middleRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopMiddleRight.visibility = View.GONE
          bindingStep.tripStopCircleRight.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bottomRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopBottomRight.visibility = View.GONE
          topRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          withMiddleLeftCircle = false
          withMiddleRightCircle = true
        }
        // New origin on a detour without removals: the right top segment is INVISIBLE rather than
        // GONE, so it still takes its space while the right track runs down from the circle; the
        // left column is fully transparent.
        step.displayModes.contains(PivTrainStopEnum.NOUVELLE_ORIGINE_DETOURNEMENT_SANS_SUPPRESSION.name) -> {
          type = StopType.DEPARTURE
          bindingStep.tripStopTopRight.visibility = View.INVISIBLE
          middleRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopMiddleRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopCircleRight.setImageResource(R.drawable.ic_pastille_gare_big_rose)
          bottomRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          bindingStep.tripStopBottomRight.setBackgroundColor(topRightLineColor)
          topRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          withMiddleLeftCircle = false
          withMiddleRightCircle = true
        }
        // Former origin kept on the left after a detour adds stops: the right column is painted
        // grey first, then only the left top segment turns transparent so the left track starts
        // here; the row is greyed as removed.
        step.displayModes.contains(PivTrainStopEnum.ANCIENNE_ORIGINE_DETOURNEMENT_AVEC_CREATION.name) -> {
          bindingStep.tripStopTopRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopMiddleRight.setBackgroundColor(topRightLineColor)
          bindingStep.tripStopCircleLeft.setImageResource(R.drawable.ic_pastille_gare_big_gris)
          bindingStep.tripStopBottomRight.setBackgroundColor(topRightLineColor)
          topRightLineColor = ContextCompat.getColor(context, R.color.transparent)
          withBottomLeftLine = true
          isMissing = true
        }
      }

      /* TOP LEFT LINE */
      bindingStep.tripStopTopLeft.setBackgroundColor(topRightLineColor)
      /* TOP LEFT TURN */
      if (withTopLeftLine) {
        // Turns show only when the stop also carries DEBUT_DETOURNEMENT and are hidden otherwise;
        // when withTopLeftLine is false these views keep the layout's visibility.
        val isDetourStart = step.displayModes.contains(PivTrainStopEnum.DEBUT_DETOURNEMENT.name)
        bindingStep.tripStopTurnTopLeft.visibility = if (isDetourStart) View.VISIBLE else View.GONE
        bindingStep.tripStopTurnTopRight.visibility = if (isDetourStart) View.VISIBLE else View.GONE
      }
      /* MIDDLE LEFT LINE */
      bindingStep.tripStopMiddleLeft.setBackgroundColor(middleRightLineColor)
      /* MIDDLE LEFT CIRCLE */
      bindingStep.tripStopCircleLeft.visibility = if (withMiddleLeftCircle) View.VISIBLE else View.GONE
      /* MIDDLE RIGHT CIRCLE */
      bindingStep.tripStopCircleRight.visibility = if (withMiddleRightCircle) View.VISIBLE else View.GONE
      /* BOTTOM LEFT LINE */
      bindingStep.tripStopBottomLeft.setBackgroundColor(bottomRightLineColor)
      /* BOTTOM LEFT TURN */
      if (withBottomLeftLine) {
        // Same rule for the bottom turns, keyed on FIN_DETOURNEMENT.
        val isDetourEnd = step.displayModes.contains(PivTrainStopEnum.FIN_DETOURNEMENT.name)
        bindingStep.tripStopTurnBottomLeft.visibility = if (isDetourEnd) View.VISIBLE else View.GONE
        bindingStep.tripStopTurnBottomRight.visibility = if (isDetourEnd) View.VISIBLE else View.GONE
      }
      /* TRAIN TRIPSTATION BOUND */
      TextViewCompat.setTextAppearance(bindingStep.tripStopName, if (isTripStationBound) R.style.tripNameText else R.style.tripNameTextBounds)
      // Only intermediate rows get an hour style here; endpoint hours keep the layout's style
      // unless setDelay or the removed-stop block changes it.
      if (isTripStationBound) {
        TextViewCompat.setTextAppearance(bindingStep.tripStopStepHour, R.style.tripHourText)
      }

      /* SEE MORE ID */
      bindingStep.root.tag = if (isTripStationBound) TAG_STEP else ""
      /* SEE MORE LINE */
      bindingStep.tripStopGuidelineRight.visibility = if (isDisruption) View.VISIBLE else View.GONE
      /* TRAIN STEP: intermediate steps stay hidden until shown by showHideStep */
      bindingStep.root.visibility = if (isTripStationBound) View.GONE else View.VISIBLE
      /* TRAIN DISRUPTION */
      bindingStep.tripStopName.setCompoundDrawablesWithIntrinsicBounds(
          0,
          0,
          if (isTripStationBound) {
            R.drawable.ic_chevron_droite_black
          } else {
            R.drawable.ic_chevron_droite_frenchberry
          },
          0)
      // Runs after the track is set up and before the removed-stop block, so that block's grey
      // styles and struck hour override what this call set, including any delay styling.
      updateStepFieldsRow(step, bindingStep.root, type)
      if (isMissing) {
        TextViewCompat.setTextAppearance(bindingStep.tripStopStepHour, R.style.tripHourGreyText)
        TextViewCompat.setTextAppearance(bindingStep.tripStopName, if (isTripStationBound) R.style.tripNameGreyText else R.style.tripNameTextBoundGrey)
        bindingStep.tripStopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_droite_black, 0)
        // A null scheduled time keeps whatever hour text updateStepFieldsRow left, and that text
        // is struck instead.
        step.scheduledDateTime?.let {
          bindingStep.tripStopStepHour.text = DateUtils.formatZonedDateTime(it, DateFormatPattern.HH_MM_CLOCK)
        }
        bindingStep.tripStopStepHour.strikeText(bindingStep.tripStopStepHour.text.toString())
      }
      // A null duration counts as zero. The time view is only ever made visible here, never
      // hidden, so it relies on the layout default when no duration applies.
      if (step.duration ?: 0 > 0 && !hideDuration) {
        bindingStep.tripStopTime.visibility = View.VISIBLE
        bindingStep.tripStopTime.text = context.getString(R.string.trip_stop_step_time, step.duration)
      }

      // Each row captures its own step; taps do nothing without a station code or a listener.
      bindingStep.tripStopStationNameContainer.setOnClickListener {
        step.stationCode?.let { stationId -> listener?.openTrainStation(stationId) }
      }
      // Appended after any see-more row added in the when for this same step.
      addView(bindingStep.root)
    }

    // Without a see-more row nothing could reveal the hidden intermediate rows, so all are shown;
    // with one, they stay collapsed until it is tapped.
    if (!hasAdded) {
      showHideStep(true)
    }
  }

  /**
   * Adds a toggle row that expands or collapses every TAG_STEP row. showRight mirrors the detour
   * state at the moment of the call, and trainCancelled greys the row's line.
   */
  private fun addSeeMore(stops: List<PivTrainStop>, showRight: Boolean = false, trainCancelled: Boolean = false) {
    // Lists of two stops or fewer get no see-more row, even though the caller still sets hasAdded.
    if (stops.isNotEmpty() && stops.size > 2) {
      val bindingSeeMore = TripStopItemSeeMoreBinding.inflate(LayoutInflater.from(context), this, false)
      // Toggle state captured by this row's click listener; it starts false to match the
      // intermediate rows starting hidden, and each see-more row keeps its own state.
      var showChildren = false

      bindingSeeMore.seeMoreGuidelineRight.visibility = if (showRight) View.VISIBLE else View.GONE

      if (trainCancelled) bindingSeeMore.seeMoreLine.setBackgroundColor(ContextCompat.getColor(context, R.color.inoui_gris_claire))

      bindingSeeMore.tripStopNameContainer.setOnClickListener {
        // Logs an analytics event on every tap, for expanding and collapsing alike.
        CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "afficher_dessertes", "dessertes")
        showChildren = !showChildren
        showHideStep(showChildren)
        // The bottom border is hidden on the first tap and never restored by later taps.
        bindingSeeMore.stepSeeMoreBorderBottom.root.visibility = View.GONE
        bindingSeeMore.tripStopNameTitle.text = context.getString(
            if (showChildren) {
              R.string.trip_stop_see_less_title
            } else R.string.trip_stop_see_more_title)
        // The arrow rotates from 0 to 180 degrees when expanding and from 180 back to 0 when
        // collapsing.
        AnimUtils.rotateTo(bindingSeeMore.tripStopArrow, if (showChildren) 0 else 180, if (showChildren) 180 else 0)
      }

      addView(bindingSeeMore.root)
    }
  }

  /**
   * Walks only direct children, so it touches rows added by addStep. Rows tagged with an empty
   * string and untagged see-more rows are left alone, and with no rows it does nothing.
   */
  private fun showHideStep(visible: Boolean) {
    children.forEach {
      if (it.tag == TAG_STEP) {
        it.visibility = if (visible) View.VISIBLE else View.GONE
      }
    }
  }

  /**
   * Shows a delayed stop: the scheduled hour is struck through in the old-hour style, and the
   * second view shows the scheduled time plus the delay. For example, 14:05 with a 12-minute delay
   * shows 14:05 struck and 14:17. With a null date the hour's text is left as is, and the second
   * view shows the current time in Europe/Paris.
   */
  private fun setDelay(hour: TextView, date: ZonedDateTime?, delayRetardInMin: Long, hourRetard: TextView?) {
    TextViewCompat.setTextAppearance(hour, R.style.tripOldRetardHourText)
    date?.let { hour.strikeText(DateUtils.formatZonedDateTime(it, DateFormatPattern.HH_MM_CLOCK)) }
    hourRetard?.visibility = View.VISIBLE
    hourRetard?.text = DateUtils.formatZonedDateTime(date?.plusMinutes(delayRetardInMin)
        ?: ZonedDateTime.now(ZoneId.of("Europe/Paris")), DateFormatPattern.HH_MM_CLOCK)
  }

  /**
   * Replaces the text with s as a spannable buffer and strikes all of it; SPAN_EXCLUSIVE_EXCLUSIVE
   * keeps text later inserted at either end unstruck.
   */
  private fun TextView.strikeText(s: String) {
    setText(s, TextView.BufferType.SPANNABLE)
    (text as Spannable).setSpan(STOKE_SPAN, 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  // region step : Train
  private fun updateStepFieldsRow(step: PivTrainStop, row: View, stopType: StopType = StopType.STOP) {
    // Binds a fresh binding onto the existing row views, so it works on any row inflated from the
    // step layout.
    with(TripStopItemStepBinding.bind(row)) {
      // Passes a null category when the stop has no disturbance.
      val mode = Mode.getModeByIvCategory(step.disturbance?.category)
      // A null name leaves the name text unchanged; otherwise it is uppercased with the default
      // locale.
      step.stationName?.let { tripStopName.text = it.uppercase(Locale.getDefault()) }
      // Both optional views are hidden first and shown again below only when a delay or a
      // displayable disturbance applies.
      tripStopStepRetardHour.visibility = View.GONE
      tripStopInfoVoyageur.visibility = View.GONE

      // A delay applies only when the mode is RETARD and delayInMin is set. A disturbance of
      // another mode that carries a delay value still shows the plain scheduled hour.
      val delay = if (mode == Mode.RETARD && step.disturbance?.delayInMin != null) {
        step.disturbance?.delayInMin
      } else null

      // Departures never show a delay, only their scheduled hour.
      if (delay != null && (stopType == StopType.STOP || stopType == StopType.ARRIVAL)) {
        setDelay(tripStopStepHour, step.scheduledDateTime, delay, tripStopStepRetardHour)
      } else {
        // With no scheduled time, the hour text keeps its previous value.
        step.scheduledDateTime?.let { tripStopStepHour.text = DateUtils.formatZonedDateTime(it, DateFormatPattern.HH_MM_CLOCK) }
      }

      // Disruptions
      if (with(step) { disturbance != null && disturbance?.type != null && disturbance?.type != Type.SUPPRESSION_TOTALE.name }) {
        // Shown only for a disturbance whose type is non-null and not SUPPRESSION_TOTALE; a total
        // cancellation affects only the see-more line colour, through addStep.
        step.disturbance?.let { infoDisturbance ->
          tripStopInfoVoyageur.visibility = View.VISIBLE
          tripStopInfoVoyageur.displayDisturbance(listOf(infoDisturbance), stopType)
        }
      }
    }
  }
// endregion
}
