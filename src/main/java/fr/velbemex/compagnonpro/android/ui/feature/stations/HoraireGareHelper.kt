/*
 * Binds one StationTrain into a row of the station board and builds that row's spoken description.
 * The recycler view calls onBindItem for each position it shows and onItemClick on a tap, and the
 * tap is passed on to the fragment's listener. Whether a row says destination or origin, and
 * departure or arrival, depends on the departTab object shared with HoraireGareFragment, read at
 * bind time.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.content.Context
import android.view.View
import fr.velbemex.compagnonpro.android.databinding.FragmentHoraireGareItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.data.model.train.StationTrain
import i.d.a.formatDate
import date.format.DateFormatPattern.HH_MM
import date.format.DateFormatPattern.HH_MM_CLOCK
import org.apache.commons.lang3.mutable.MutableBoolean

class HoraireGareHelper constructor(private val context: Context,
                                    private val onItemClickListener: (StationTrain) -> Unit,
                                    private val departTab: MutableBoolean) : CustomRecyclerView.RecyclerViewHelper<StationTrain>() {

    override fun onBindItem(itemView: View, items: List<StationTrain>, position: Int) {
        val item = items[position]
        val binding = FragmentHoraireGareItemBinding.bind(itemView)

        binding.horairegareitemTextviewHeure.text = item.dateTime?.formatDate(HH_MM_CLOCK, true)
        // Rows are recycled, so a field that is null shows "--" rather than the previous train's
        // value. The checks below treat the text "--" as no value.
        binding.horairegareitemTextviewDestination.text = item.stationName ?: "--"
        binding.horairegareitemTextviewNumerotrain.text = item.trainNumber ?: "--"
        binding.horairegareitemTextviewLigne.apply {
            item.lineLabel?.let { setLigne(it) }
            item.lineFontColor?.let { setTextColor(it) }
            item.lineBackgroundColor?.let { setBackgroundColor(it) }
        }
        // Only one of the line badge and the train number is visible: a non-empty lineLabel shows
        // the badge, and a null or empty one shows the number.
        binding.horairegareitemTextviewLigne.visibility = if (item.lineLabel == null || item.lineLabel!!.isEmpty()) View.GONE else View.VISIBLE
        binding.horairegareitemTextviewNumerotrain.visibility = if (item.lineLabel == null || item.lineLabel!!.isEmpty()) View.VISIBLE else View.GONE
        binding.horairegareitemTextviewVoie.text = item.platform ?: "--"
        // Hidden first so a recycled row does not keep an earlier delay; it is shown again only
        // when delayToString returns text.
        binding.horairegareitemTextviewPerturbation.visibility = View.GONE
        item.disturbance?.delayToString(context)?.let {
            binding.horairegareitemTextviewPerturbation.text = it
            binding.horairegareitemTextviewPerturbation.visibility = View.VISIBLE
        }

        //--- Content Description
        var contentDescription = ""
        // Built from the texts already in the views. For departures with number 1234, destination
        // Lyon, platform B and no delay, the result is "train numéro 1234 à destination de Lyon
        // partira à <time> voie B". The number is included even when the badge hides its view.
        if ("--" != binding.horairegareitemTextviewNumerotrain.text) {
            contentDescription += "train numéro ${binding.horairegareitemTextviewNumerotrain.text}"
        }
        if ("--" != binding.horairegareitemTextviewDestination.text) {
            contentDescription += if (departTab.isTrue) {
                " à destination de ${binding.horairegareitemTextviewDestination.text}"
            } else {
                " en provenance de ${binding.horairegareitemTextviewDestination.text}"
            }
        }
        if (item.dateTime != null) {
            contentDescription += if (departTab.isTrue) {
                " partira à ${item.dateTime!!.formatDate(HH_MM, true)}"
            } else {
                " arrivera à ${item.dateTime!!.formatDate(HH_MM, true)}"
            }
        }
        if ("--" != binding.horairegareitemTextviewVoie.text) {
            contentDescription += " voie ${binding.horairegareitemTextviewVoie.text}"
        }
        if (item.disturbance?.delay != null) {
            // Reuses the delay text shown in the row, with its "Retard " prefix removed.
            contentDescription += ". Ce train est en retard de ${binding.horairegareitemTextviewPerturbation.text.toString().replace("Retard ", "")}"
        }
        binding.root.contentDescription = contentDescription
    }

    override fun onItemClick(itemView: View, items: List<StationTrain>, position: Int) {
        onItemClickListener(items[position])
    }
}
