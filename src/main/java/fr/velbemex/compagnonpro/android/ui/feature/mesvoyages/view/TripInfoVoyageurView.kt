/*
 * Shows one banner for the disturbance that ranks first in a list, setting its text, text colour,
 * background and icon according to the disturbance's mode, and can add a detail label with a
 * toggle. Construction reads a display mode from the XML attributes before init uses it to decide
 * whether the icon is shown. displayDisturbance picks one disturbance, rewrites its title for
 * total cancellations and dispatches through setMode to one of three styling methods. Each styling
 * method ends by passing the label to handleSeeMore, which fills the label and wires the toggle
 * only when the label has text.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.TripInfoVoyageurBinding
import fr.velbemex.compagnonpro.android.utils.animation.AnimUtils
import fr.velbemex.compagnonpro.data.model.train.Mode
import fr.velbemex.compagnonpro.data.model.train.Type
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivDisturbance
import fr.velbemex.compagnonpro.ws.model.requestresponse.StopType

import i.d.a.DateUtils

class TripInfoVoyageurView : LinearLayout {

    /**
     * Stays null until saveAttributes runs; when it equals TOP_BANNER_MODE the icon is shown and
     * delay texts name departure or arrival.
     */
    private var displayMode: Int? = null
    private var disturbances: List<PivDisturbance>? = null

    /**
     * Inflated and attached to this view while the properties are initialised, after the super
     * constructor and before either constructor body, so saveAttributes and init can already use
     * it.
     */
    val binding = TripInfoVoyageurBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept from the last displayDisturbance call; in banner mode DEPARTURE and STOP get the
     * departure delay wording, ARRIVAL the arrival one.
     */
    private var where: StopType = StopType.STOP
    /**
     * When false, the toggle is never configured, even if the disturbance has a label.
     */
    private var showSeeMore = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr) {
        // Must come before init, because init reads displayMode to set the icon's visibility.
        saveAttributes(context, attrs)
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        saveAttributes(context, attrs)
        init()
    }

    private fun init() {
        binding.tripInfoVoyageurContainer.visibility = View.VISIBLE
        binding.tripInfoVoyageurIcon.visibility = if (displayMode == TOP_BANNER_MODE) View.VISIBLE else View.GONE
        orientation = HORIZONTAL
    }

    private fun saveAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TripInfoVoyageur,
            0, 0
        )
        try {
            // Reads index 0 of the styleable; without the attribute the view falls back to banner
            // mode, and recycle in finally releases the array even if reading throws.
            displayMode = typedArray.getInteger(0, TOP_BANNER_MODE)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Any mode other than PERTURBATION or RETARD gets the blue information style.
     */
    private fun setMode(mode: Mode, disturbance: PivDisturbance) {
        when (mode) {
            Mode.PERTURBATION -> changeStylePerturbation(disturbance)
            Mode.RETARD -> changeStyleRetard(disturbance)
            else -> changeStyleInfo(disturbance)
        }
    }

    fun displayDisturbance(
        disturbances: List<PivDisturbance>,
        where: StopType,
        showSeeMore: Boolean = true
    ) {
        this.where = where
        this.disturbances = disturbances
        this.showSeeMore = showSeeMore
        // Keeps the disturbance whose mode has the lowest category number: for modes with
        // categories 2 and 0 the second wins, and on a tie the earlier list entry is kept. An
        // empty list gives null.
        val disturbance = disturbances.minByOrNull { disturbance ->
            Mode.getModeByIvCategory(disturbance.category).category
        }

        // Hidden first, so an empty list leaves the banner gone; it becomes visible again only
        // once a disturbance has been chosen.
        visibility = GONE
        disturbance?.let {
            // A total cancellation shows the cancel string in place of its title; every other type
            // keeps its own title.
            val text = if (it.type == Type.SUPPRESSION_TOTALE.name) {
                context?.getString(R.string.trip_detail_train_cancel)
            } else {
                it.title
            }
            // The new text goes into a new PivDisturbance; no field of the chosen list element is
            // assigned here.
            val correctedDisturbance = PivDisturbance(it.category, it.type, it.delayInMin, it.label, text)
            visibility = VISIBLE
            setMode(Mode.getModeByIvCategory(correctedDisturbance.category), correctedDisturbance)
        }
    }

    private fun changeStyleInfo(disturbance: PivDisturbance) {
        binding.tripInfoVoyageurText.text = disturbance.title ?: context.getString(
            R.string.trip_iv_info
        )
        binding.tripInfoVoyageurText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.inoui_bleu
            )
        )
        binding.tripInfoVoyageurContainer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.inoui_bleu_claire
            )
        )
        binding.tripInfoVoyageurIcon.setImageResource(R.drawable.ic_info)
        // Same as childCount != 0 && showSeeMore; a null label skips the step entirely.
        disturbance.label?.takeIf { !(childCount == 0 || !showSeeMore) }?.let {
            handleSeeMore(it)
        }
    }

    private fun changeStylePerturbation(disturbance: PivDisturbance) {
        binding.tripInfoVoyageurText.text = disturbance.title ?: context.getString(
            R.string.trip_iv_perturbation
        )
        binding.tripInfoVoyageurText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.inoui_rouge
            )
        )
        binding.tripInfoVoyageurContainer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.transparent_inoui_rouge
            )
        )
        binding.tripInfoVoyageurIcon.setImageResource(R.drawable.ic_alert)
        disturbance.label?.takeIf { !(childCount == 0 || !showSeeMore) }?.let {
            handleSeeMore(it)
        }
    }

    private fun changeStyleRetard(disturbance: PivDisturbance) {
        // The delay style never reads the title, so the cancel text from displayDisturbance does
        // not show here; a null delay gives the plain delay string.
        binding.tripInfoVoyageurText.text = disturbance.delayInMin?.let { it ->
            if (displayMode == TOP_BANNER_MODE) {
                // This when is used as a value and has no else, so it must cover every StopType
                // value.
                when (where) {
                    StopType.DEPARTURE, StopType.STOP -> context.getString(
                        R.string.trip_iv_retard_dept_with_delay,
                        DateUtils.formatDelay(it)
                    )
                    StopType.ARRIVAL -> context.getString(
                        R.string.trip_iv_retard_arri_with_delay,
                        DateUtils.formatDelay(it)
                    )
                }
            } else {
                context.getString(R.string.trip_iv_retard_with_delay, DateUtils.formatDelay(it))
            }
        } ?: context.getString(R.string.trip_iv_retard)
        binding.tripInfoVoyageurText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.inoui_jaune
            )
        )
        binding.tripInfoVoyageurContainer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.transparent_inoui_jaune
            )
        )
        binding.tripInfoVoyageurIcon.setImageResource(R.drawable.ic_horloge)
        disturbance.label?.takeIf { !(childCount == 0 || !showSeeMore) }?.let {
            handleSeeMore(it)
        }
    }

    private fun handleSeeMore(label: String) {
        // A blank label changes neither the label text nor the toggle.
        if (label.isNotBlank()) {
            binding.tripInfoVoyageurLabel.text = label
            configureSeeMoreButton()
        }
    }

    private fun configureSeeMoreButton() {
        binding.tripInfoVoyageurSeeContainer.visibility = View.VISIBLE
        // setOnClickListener replaces any earlier listener, so showing several disturbances in
        // turn leaves only one listener on the toggle.
        binding.tripInfoVoyageurSeeContainer.setOnClickListener {
            binding.tripInfoVoyageurLabel.visibility =
                if (binding.tripInfoVoyageurLabel.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            // Reads the state just set: when the label opens, the text becomes the see-less string
            // and the arrow turns from 0 to 180 degrees; when it closes, both go back.
            if (binding.tripInfoVoyageurLabel.visibility == View.VISIBLE) {
                binding.tripInfoVoyageurSeeMore.setText(R.string.trip_detail_dist_see_less)

                AnimUtils.rotateTo(binding.tripInfoVoyageurSeeMoreIcon, 0, 180)
            } else {
                binding.tripInfoVoyageurSeeMore.setText(R.string.trip_detail_dist_see_more)
                AnimUtils.rotateTo(binding.tripInfoVoyageurSeeMoreIcon, 180, 0)
            }
        }
    }

    companion object {
        /**
         * Also the default used when the XML attribute is absent.
         */
        private const val TOP_BANNER_MODE = 1
    }
}
