/*
 * Shows a max-actif card; setTypeCard picks the background image and spoken description for either
 * the plain or the plus variant of the commercial card type. The layout is inflated through a
 * binding when the view is built.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.CarteMaxBinding
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity

class CarteMaxActifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToParent: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * When attachToParent is false, the inflated layout is not added as a child of this frame, and
     * a caller must place binding.root itself.
     */
    val binding: CarteMaxBinding = CarteMaxBinding.inflate(
        LayoutInflater.from(context), // layout inflater
        this, // view root
        attachToParent // attach to root
    )

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setTypeCard(type: CarteCommercialeEntity.TypeEnum?) {
        when (type) {
            CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF -> {
                binding.carteMaxActifBackground.setImageResource(R.drawable.ic_carte_max_actif)
                binding.carteMaxActifBackground.contentDescription = context
                    .getString(R.string.accessibility_carte_max_actif)
            }
            CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF_PLUS -> {
                binding.carteMaxActifBackground.setImageResource(R.drawable.ic_carte_max_actif_plus)
                binding.carteMaxActifBackground.contentDescription = context
                    .getString(R.string.accessibility_carte_max_actif_plus)
            }
            else -> {}
        }
    }
}
