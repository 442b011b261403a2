package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.content.Context
import android.view.View
import fr.velbemex.compagnonpro.android.databinding.FragmentHoraireGareItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.data.model.train.StationTrain
import i.d.a.r
import i.e.a.a.a.a.a.HH_MM
import i.e.a.a.a.a.a.HH_MM_CLOCK
import q.a.a.a.c.a

/**
 * departTab is the fragment's instance, read at bind time, so the wording follows the selected
 * tab.
 */
class HoraireGareHelper constructor(private val context: Context,
                                    private val onItemClickListener: (StationTrain) -> Unit,
                                    private val departTab: a) : CustomRecyclerView.RecyclerViewHelper() {

    override fun onBindItem(itemView: View, items: List<*>, position: Int) {
        val item = items[position] as StationTrain
        val binding = FragmentHoraireGareItemBinding.bind(itemView)

        binding.horairegareitemTextviewHeure.text = item.dateTime?.r(HH_MM_CLOCK, true)
        // A field that is null leaves the view's current text untouched. The checks below treat
        // the text "--" as no value.
        item.stationName?.let { binding.horairegareitemTextviewDestination.text = it }
        item.trainNumber?.let { binding.horairegareitemTextviewNumerotrain.text = it }
        binding.horairegareitemTextviewLigne.apply {
            item.lineLabel?.let { setLigne(it) }
            item.lineFontColor?.let { setTextColor(it) }
            item.lineBackgroundColor?.let { setBackgroundColor(it) }
        }
        // The line label and the train number are shown one or the other: the label when it is
        // non-empty, the number otherwise.
        binding.horairegareitemTextviewLigne.visibility = if (item.lineLabel == null || item.lineLabel!!.isEmpty()) View.GONE else View.VISIBLE
        binding.horairegareitemTextviewNumerotrain.visibility = if (item.lineLabel == null || item.lineLabel!!.isEmpty()) View.VISIBLE else View.GONE
        item.platform?.let { binding.horairegareitemTextviewVoie.text = it }
        item.disturbance?.delayToString(context)?.let {
            binding.horairegareitemTextviewPerturbation.text = it
            binding.horairegareitemTextviewPerturbation.visibility = View.VISIBLE
        }

        //--- Content Description
        var contentDescription = ""
        if ("--" != binding.horairegareitemTextviewNumerotrain.text) {
            contentDescription += "train numéro ${binding.horairegareitemTextviewNumerotrain.text}"
        }
        if ("--" != binding.horairegareitemTextviewDestination.text) {
            contentDescription += if (departTab.a) {
                " à destination de ${binding.horairegareitemTextviewDestination.text}"
            } else {
                " en provenance de ${binding.horairegareitemTextviewDestination.text}"
            }
        }
        if (item.dateTime != null) {
            contentDescription += if (departTab.a) {
                " partira à ${item.dateTime!!.r(HH_MM, true)}"
            } else {
                " arrivera à ${item.dateTime!!.r(HH_MM, true)}"
            }
        }
        if ("--" != binding.horairegareitemTextviewVoie.text) {
            contentDescription += " voie ${binding.horairegareitemTextviewVoie.text}"
        }
        if (item.disturbance?.delay != null) {
            // Drops the "Retard " prefix from the shown delay, so the sentence reads "en retard de
            // …" and does not say "retard" twice.
            contentDescription += ". Ce train est en retard de ${binding.horairegareitemTextviewPerturbation.text.toString().replace("Retard ", "")}"
        }
        binding.root.contentDescription = contentDescription
    }

    override fun onItemClick(itemView: View, items: List<*>, position: Int) {
        onItemClickListener(items[position] as StationTrain)
    }
}
