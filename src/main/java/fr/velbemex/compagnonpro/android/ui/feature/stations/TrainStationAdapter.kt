/*
 * Shows station names in list rows for a list view and passes taps and long presses on a row to
 * the two callbacks given by the caller. Each row view is inflated once and then reused through a
 * holder kept in the view's tag. The adapter reads the caller's list directly and does not copy
 * it, so changes to that list appear only after the caller notifies the adapter.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.persistance.model.GareEntity

class TrainStationAdapter(
    private val context: Context,
    private val myDataset: List<GareEntity>,
    private val onItemClick: (GareEntity) -> Unit,
    private val onItemLongClick: (GareEntity) -> Unit
) : BaseAdapter() {

    /**
     * The row position is used as the id, so an id follows the position and not the station when
     * the list changes.
     */
    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getCount(): Int {
        return myDataset.size
    }

    override fun getItem(pos: Int): Any {
        return myDataset[pos]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ViewHolder
        val item = myDataset[position]

        // A recycled row is expected to carry the holder stored in its tag when that row was first
        // inflated.
        if (convertView != null) {
            viewHolder = convertView.tag as ViewHolder
        } else {
            val inflater = LayoutInflater.from(context)
            // The layout is inflated with no parent, so its root layout parameters are not
            // resolved against the list at this point.
            val view = inflater.inflate(
                R.layout.item_station_layout, null, false
            )
            // configure view holder
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        }

        viewHolder.nom.text = item.nom


        // Listeners are rebound on every call because a recycled view may have shown another
        // station.
        // The long press is consumed, so it does not also count as a click opening the timetable.
        viewHolder.itemView.setOnLongClickListener {
            onItemLongClick(item)
            true
        }
        viewHolder.itemView.setOnClickListener {
            onItemClick(item)
        }
        return viewHolder.itemView
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertion throws when the holder is built if the layout has no view with
         * this id.
         */
        var nom: TextView = view.findViewById<TextView>(R.id.item_station_text)!!
    }
}
