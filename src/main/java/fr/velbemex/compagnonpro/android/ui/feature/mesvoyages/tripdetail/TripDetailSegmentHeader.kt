/*
 * A vertical header view for one trip segment that shows its route and, once train-stop data
 * arrives, any warnings and delays at its origin or destination. setData stores the trip and
 * segment, writes the "origin > destination" label and fills trip3Infos with an empty stops map.
 * updateTravelInfo first hides the warning, info and disturbance blocks, refills trip3Infos with
 * the response keyed by the segment, then derives disturbances from the stops. Perturbation-mode
 * disturbances feed the warning block and delay-mode ones feed the delay block; each block shows a
 * headline and, when labels exist, a sub-label that a "see more" control collapses and expands.
 * updateTravelInfo only hides the blocks if setData has not been called.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.view.isVisible

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.TripDetailSegmentHeaderBinding
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.SCHEDULED_DESTINATION_DISPLAY_MODES
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.SCHEDULED_ORIGIN_DISPLAY_MODES
import fr.velbemex.compagnonpro.android.utils.animation.AnimUtils
import fr.velbemex.compagnonpro.data.model.train.Mode
import fr.velbemex.compagnonpro.data.model.train.Type
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivDisturbance
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStop
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse

import i.d.a.DateUtils

class TripDetailSegmentHeader : LinearLayout {

    /**
     * Public and mutable; getKey reads it, so the key is null until setData or an outside
     * assignment sets it.
     */
    var segment: SegmentEntity? = null
    private var trajet: Trajet? = null

    /**
     * Inflated and attached to this layout during property initialisation, so every binding view
     * exists before any constructor body or setter runs.
     */
    val binding =
        TripDetailSegmentHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL
    }

    /**
     * Built with the same repository call that updateTravelInfo uses for its map key, so a caller
     * can match a stops response to this header.
     */
    fun getKey(): String? = segment?.let { TrainRepository.defineKeyMapTrainStops(it) }

    fun setData(trajet: Trajet, segment: SegmentEntity) {
        this.trajet = trajet
        this.segment = segment
        // The upgrade badge is only switched on here; this method has no branch that switches it
        // off.
        if (segment.surclassement) {
            binding.tripSurclassement.visibility = View.VISIBLE
        }
        binding.tripOd.text = "${segment.origine?.libelle} > ${segment.destination?.libelle}"
        // The empty map means trip3Infos has no stop data until updateTravelInfo supplies a
        // response.
        binding.trip3Infos.setData(trajet, listOf(segment), hashMapOf())
    }

    fun updateTravelInfo(trainStopsResponse: PivTrainStopsResponse) {
        // All three blocks are hidden first, so nothing from an earlier response stays on screen;
        // the info block is not shown again anywhere in this view.
        binding.tripWarningContainer.visibility = View.GONE
        binding.tripInfoContainer.visibility = View.GONE
        binding.tripDisturbanceContainer.visibility = View.GONE
        // The properties are copied into locals so the null check smart-casts them for the calls
        // below.
        val trajet = this.trajet
        val segment = this.segment
        if (trajet != null && segment != null) {
            binding.trip3Infos.setData(
                trajet,
                listOf(segment),
                mapOf(TrainRepository.defineKeyMapTrainStops(segment) to trainStopsResponse)
            )
            displayAnyDisturbance(trainStopsResponse)
        }
    }

    /**
     * Display potential disturbances on origin or destination.
     */
    private fun displayAnyDisturbance(trainStopsResponse: PivTrainStopsResponse?) {
        // A null response or a null stop list returns here, which leaves the blocks hidden by
        // updateTravelInfo.
        val stops = trainStopsResponse?.stops ?: return
        binding.tripWarningContainer.let {
            displayWarnings(
                container = it,
                ressourceId = R.id.tripWarningLabel,
                warnings = stops.extractDisturbancesOnOriginAndDestination(Mode.PERTURBATION)
            )
        }
        binding.tripDisturbanceContainer.let {
            displayDelays(
                container = it,
                ressourceId = R.id.tripDisturbanceLabel,
                disturbances = stops.extractDisturbancesOnOriginAndDestination(Mode.RETARD)
            )
        }
    }

    /**
     * Display warnings
     */
    private fun displayWarnings(
        container: ViewGroup,
        @IdRes ressourceId: Int,
        warnings: Pair<PivDisturbance?, PivDisturbance?>
    ) {
        // Drops the missing side of the pair: (null, d) becomes [d], and (null, null) becomes an
        // empty list.
        val filteredWarnings = warnings.toList().filterNotNull()

        val subTitle = filteredWarnings
            .asSequence()
            .mapNotNull { it.label }
            .filter { it.isNotEmpty() }
            .toList()

        container.findViewById<TextView>(ressourceId)?.also {
            // A total cancellation wins over everything, two warnings give the generic text, one
            // warning gives its title, and none gives null.
            it.text = when {
                filteredWarnings.find { warning ->
                    warning.type == Type.SUPPRESSION_TOTALE.name
                } != null -> context?.getString(R.string.trip_detail_train_cancel)
                filteredWarnings.size > 1 -> context?.getString(R.string.trip_detail_dist_gen)
                else -> filteredWarnings.firstOrNull()?.title
            }
            // The whole block is hidden when the headline resolved to null or empty.
            container.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        if (subTitle.isNotEmpty()) {
            binding.tripWarningSubLabel.apply {
                // distinct removes duplicates, so when origin and destination carry the same label
                // it appears only once.
                text = subTitle.distinct().joinToString("\n")
                configureSeeMoreButton(
                    container = container,
                    labelTextView = this,
                    seeMoreContainerId = R.id.tripWarningSeeContainer,
                    seeMoreLabelId = R.id.tripWarningSeeMore,
                    seeMoreIconId = R.id.tripWarningSeeMoreIcon
                )
            }
        } else {
            // Clears any earlier sub-label and hides the toggle, because there is nothing to
            // expand.
            binding.tripWarningSubLabel.text = ""
            container.findViewById<LinearLayout>(R.id.tripWarningSeeContainer)?.visibility = View.GONE
        }
    }

    /**
     * Display delays
     */
    private fun displayDelays(
        container: ViewGroup,
        @IdRes ressourceId: Int,
        disturbances: Pair<PivDisturbance?, PivDisturbance?>
    ) {
        // Nulls are not filtered out first here; the safe call inside mapNotNull skips a missing
        // side.
        val subTitle = disturbances.toList()
            .asSequence()
            .mapNotNull { it?.label }
            .filter { it.isNotEmpty() }
            .toList()

        container.findViewById<TextView>(ressourceId)?.also {
            // An arrival delay takes precedence, so when both sides have one only the destination
            // delay is shown.
            it.text = when {
                disturbances.second != null -> context?.getString(
                    R.string.trip_iv_retard_arri_with_delay,
                    disturbances.second?.delayInMin?.let { delay -> DateUtils.formatDelay(delay) }
                )

                disturbances.first != null -> context?.getString(
                    R.string.trip_iv_retard_dept_with_delay,
                    disturbances.first?.delayInMin?.let { delay -> DateUtils.formatDelay(delay) }
                )

                else -> null
            }
            container.visibility =
                if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        if (subTitle.isNotEmpty()) {
            // Unlike the warning block, this sub-label is looked up inside the container rather
            // than through the binding.
            container.findViewById<TextView>(R.id.tripDisturbanceSubLabel)?.apply {
                text = subTitle.distinct().joinToString("\n")
                configureSeeMoreButton(
                    container = container,
                    labelTextView = this,
                    seeMoreContainerId = R.id.tripDisturbanceSeeContainer,
                    seeMoreLabelId = R.id.tripDisturbanceSeeMore,
                    seeMoreIconId = R.id.tripDisturbanceSeeMoreIcon
                )
            }
        } else {
            container.findViewById<TextView>(R.id.tripDisturbanceSubLabel)?.text = ""
            container.findViewById<LinearLayout>(R.id.tripDisturbanceSeeContainer)?.visibility = View.GONE
        }
    }

    /**
     * Extract the first disturbance of the given mode on the origin stops
     * and the last one on the destination stops.
     */
    private fun List<PivTrainStop>.extractDisturbancesOnOriginAndDestination(
        mode: Mode
    ): Pair<PivDisturbance?, PivDisturbance?> {
        // Origin side: among stops whose display modes mark a scheduled origin, the first
        // disturbance whose category string matches the mode.
        val trainOrigin = asSequence().filter {
            it.displayModes.any { displayMode -> displayMode in SCHEDULED_ORIGIN_DISPLAY_MODES }
        }.mapNotNull {
            it.disturbance
        }.firstOrNull { it.category == mode.category.toString() }

        // Destination side: the same filter for scheduled destination modes, but lastOrNull keeps
        // the final match along the stop list.
        val trainDestination = asSequence().filter {
            it.displayModes.any { displayMode -> displayMode in SCHEDULED_DESTINATION_DISPLAY_MODES }
        }.mapNotNull {
            it.disturbance
        }.lastOrNull { it.category == mode.category.toString() }

        return Pair(trainOrigin, trainDestination)
    }

    /**
     * Configure and display the "See more" button
     */
    private fun configureSeeMoreButton(
        container: ViewGroup,
        labelTextView: TextView,
        @IdRes seeMoreContainerId: Int,
        @IdRes seeMoreLabelId: Int,
        @IdRes seeMoreIconId: Int
    ) {
        // Each call sets a new click listener on the container, which replaces the one from an
        // earlier update.
        container.findViewById<LinearLayout>(seeMoreContainerId)?.also { seeMoreContainer ->
            seeMoreContainer.visibility = View.VISIBLE
            // Looked up once when the listener is set; the lambda then reuses this reference on
            // every click.
            val seeMoreTextView = container.findViewById<TextView>(seeMoreLabelId)
            seeMoreContainer.setOnClickListener {
                // The click does nothing unless the icon view is found.
                container.findViewById<ImageView>(seeMoreIconId)?.also { seeMoreIcon ->
                    labelTextView.visibility =
                        if (labelTextView.isVisible) View.GONE else View.VISIBLE
                    // isVisible is read after the toggle, so a label that is now shown offers "see
                    // less" and a hidden one offers "see more".
                    seeMoreTextView?.setText(
                        if (labelTextView.isVisible) {
                            R.string.trip_detail_dist_see_less
                        } else {
                            R.string.trip_detail_dist_see_more
                        }
                    )
                    // Expanding rotates the icon from 0 to 180 degrees and collapsing rotates it
                    // back from 180 to 0.
                    AnimUtils.rotateTo(
                        seeMoreIcon,
                        if (labelTextView.isVisible) 0 else 180,
                        if (labelTextView.isVisible) 180 else 0
                    )
                }
            }
        }
    }
}
