/*
 * Binds each passenger/flag pair to a row showing the full name and a checkbox. The checkbox shows
 * the flag and carries the row position as its tag. Every check change goes to the callback passed
 * in, and the callback updates the pair. Tapping anywhere on the row clicks the checkbox, so it
 * takes the same path.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet

import android.view.View
import android.widget.CompoundButton
import fr.velbemex.compagnonpro.android.databinding.FragmentSelectionPassagerItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import org.apache.commons.lang3.tuple.MutablePair

class SelectionPassagerHelper(private val onCheckboxChangeListener: (CompoundButton, Boolean) -> Unit) :
    CustomRecyclerView.RecyclerViewHelper<MutablePair<PassagerEntity, Boolean>>() {

    override fun onBindItem(itemView: View, items: List<MutablePair<PassagerEntity, Boolean>>, position: Int) {
        super.onBindItem(itemView, items, position)

        val itemBinding = FragmentSelectionPassagerItemBinding.bind(itemView)
        itemBinding.let {
            val item = items[position]
            val passager = item.left
            it.selectionpassageritemTextviewNomprenom.text = passager.nomComplet
            // The old listener is removed first; otherwise setting isChecked on a recycled row
            // would report the previous item's callback as a user change.
            it.selectionpassageritemCheckbox.setOnCheckedChangeListener(null)
            it.selectionpassageritemCheckbox.isChecked = item.right
            // The position lets the callback find which pair in the list to update.
            it.selectionpassageritemCheckbox.tag = position
            it.selectionpassageritemCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckboxChangeListener.invoke(buttonView, isChecked)
            }
        }
    }

    override fun onItemClick(itemView: View, items: List<MutablePair<PassagerEntity, Boolean>>, position: Int) {
        super.onItemClick(itemView, items, position)
        val itemBinding = FragmentSelectionPassagerItemBinding.bind(itemView)
        // performClick toggles the checkbox, which fires the listener set in onBindItem.
        itemBinding.selectionpassageritemCheckbox.performClick()
    }
}
