/*
 * Lists station entities in a ListView, filters them by a typed query, and can reorder the shown
 * rows by name or by distance from a location. The filter compares the query with normalizedNames,
 * which share indices with gares, and publishes its result into garesFiltrees. getCount, getItem
 * and getView all read garesFiltrees. sortByLocation sets location, which makes each row show its
 * distance, and sortByName clears it.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.persistance.model.DistanceLocationComparator
import fr.velbemex.compagnonpro.persistance.model.GareEntity

import util.text.accents.removeAccents

import java.text.DecimalFormat
import java.util.Locale

import kotlin.math.roundToInt

class AjouterGareFavoriteAdapter(
    private val context: Context,
    private val gares: List<GareEntity>,
    private val onItemClick: (garePro: GareEntity) -> Unit
)
    : BaseAdapter(), Filterable {

    var garesFiltrees = gares
    // Accent-free upper-case names, indexed like gares, used for filtering
    var normalizedNames: MutableList<String> =
        gares.map {
            removeAccents(it.nom).uppercase(Locale.getDefault())
        } as MutableList<String>
    var location: Location? = null

    private val gareFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filterResults = FilterResults()
            // An empty query republishes the full, unsorted gares list.
            if (charSequence.isEmpty()) {
                filterResults.values = gares
                filterResults.count = gares.size
            } else {
                val resultData = arrayListOf<GareEntity>()
                normalizedNames.forEachIndexed { index, s ->
                    if (s.contains(removeAccents(charSequence.toString()).uppercase(Locale.getDefault())) ) {
                        resultData.add(gares[index])
                    }
                }
                filterResults.values = resultData
                filterResults.count = resultData.size
            }
            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // With no match, garesFiltrees keeps its previous contents and only the invalidation
            // is sent.
            if (filterResults.count == 0) {
                notifyDataSetInvalidated()
            } else {
                garesFiltrees = filterResults.values as MutableList<GareEntity>
                notifyDataSetChanged()
            }
        }
    }

    override fun getCount(): Int =
        garesFiltrees.size

    override fun getItem(position: Int): Any = garesFiltrees[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = garesFiltrees[position]

        // A recycled row carries its holder in its tag. Otherwise a new row is inflated and its
        // holder stored there for later reuse.
        val viewHolder = convertView?.let { view ->
            view.tag as ViewHolder
        } ?: run {
            val view = LayoutInflater.from(context).inflate(R.layout.item_list_gares, null, false)
            ViewHolder(view).apply {
                view.tag = this
            }
        }

        viewHolder.nom.text = item.nom
        // The distance is shown only when both this adapter's location and the item's location are
        // non-null. In every other case the elvis branch sets GONE, which clears a state left on a
        // recycled row.
        location?.let {
            item.location?.let { location ->
                it.distanceTo(location).let { distanceMetres ->
                    val distanceKm = distanceMetres / 1000
                    // For example, 850 m gives distanceKm 0.85, shown as "850 mètres". 2345 m
                    // gives 2.345, which "#.#" formats as "2.3km", with the decimal separator of
                    // the default locale.
                    var distanceToDisplay = if (distanceKm < 1) "${distanceMetres.roundToInt()} mètres"
                    else {
                        val formatter = DecimalFormat("#.#")
                        formatter.format(distanceKm) + "km"
                    }
                    viewHolder.distance.text = distanceToDisplay
                }
                viewHolder.distance.visibility = View.VISIBLE
            }
        } ?: run {
            viewHolder.distance.visibility = View.GONE
        }
        // The listener is set again on every bind so that a recycled row reports its current item.
        viewHolder.itemView.setOnClickListener {
            onItemClick(item)
        }
        return viewHolder.itemView
    }

    override fun getFilter(): Filter {
        return gareFilter
    }

    fun sortByLocation(origineLocation: Location) {
        // Only the current filtered list is sorted. The next filter result is rebuilt from gares
        // in its original order.
        garesFiltrees = garesFiltrees.sortedWith(DistanceLocationComparator(origineLocation)).toList()
        location = origineLocation
        notifyDataSetChanged()
    }

    fun sortByName() {
        // Sorting uses plain String order, so case and accents count here, unlike in the filter.
        garesFiltrees = garesFiltrees.sortedBy { it.nom }.toList()
        location = null
        notifyDataSetChanged()
    }


    /**
     * The holder is kept in the row's tag and only caches the two TextViews. The !! makes
     * inflation fail fast if the layout lacks either id.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nom: TextView = view.findViewById<TextView>(R.id.gareitem_nom)!!
        var distance: TextView = view.findViewById<TextView>(R.id.gareitem_distance)!!
    }
}
