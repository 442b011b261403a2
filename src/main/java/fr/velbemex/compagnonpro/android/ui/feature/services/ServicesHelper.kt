/*
 * Fills each row of a services list from a ServiceResource and hands the tapped entry back through
 * onItemClickListener. Both overrides call the base helper first, then read the entry at position
 * from the list they receive, so the list and position must come from the same adapter state.
 */
package fr.velbemex.compagnonpro.android.ui.feature.services

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentServicesItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.feature.services.enums.ServiceResource

/**
 * Binds the service items of the list and forwards item clicks to [onItemClickListener].
 * The first item shows the rectangle image, the others the square one.
 */
class ServicesHelper(
    val context: Context,
    private val isBusiness: Boolean = false,
    val onItemClickListener: (service: ServiceResource) -> Unit) : CustomRecyclerView.RecyclerViewHelper<ServiceResource>() {

    override fun onBindItem(itemView: View, items: List<ServiceResource>, position: Int) {
        super.onBindItem(itemView, items, position)
        val binding = FragmentServicesItemBinding.bind(itemView)
        val item = items[position]

        // titre is a string resource id, so the title text is resolved through the helper's
        // context each time the row is bound.
        binding.serviceproItemTextviewTitle.text = context.getString(item.titre)
        // The colour follows the isBusiness flag passed to this helper, not the item's own
        // isBusiness, so every row bound by one helper gets the same colour.
        binding.serviceproitemLayoutIcontitre.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isBusiness) R.color.inoui_frenchberry else R.color.inoui_carbon
            )
        )
        if (position == 0) {
            binding.servicesitemImageviewImage.setImageResource(item.imageRectangle)
        } else {
            val imageSquare = item.imageSquare
            if (null != imageSquare ){
                binding.servicesitemImageviewImage.setImageResource(imageSquare.toInt())
            }
        }
        binding.serviceproItemImageviewIcon.setImageResource(item.icone)
    }

    override fun onItemClick(itemView: View, items: List<ServiceResource>, position: Int) {
        super.onItemClick(itemView, items, position)
        onItemClickListener.invoke(items[position])
    }
}
