/*
 * Shows a package card whose background image and spoken description setTypeCard chooses from the
 * commercial card type; the layout is inflated through a binding into this frame when the view is
 * built.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.CarteForfaitBinding
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity

class CarteForfaitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToParent: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing attachToParent false inflates the layout without adding it to this frame.
     */
    val binding: CarteForfaitBinding = CarteForfaitBinding.inflate(
        LayoutInflater.from(context), // layout inflater
        this, // view root
        attachToParent // attach to root
    )

    init {
        // Full width and content height; these params are used when a parent adds this view
        // without supplying its own.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setTypeCard(type: CarteCommercialeEntity.TypeEnum?) {
        when (type) {
            CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT -> {
                binding.carteForfaitBackground.setImageResource(R.drawable.ic_carte_forfait)
                binding.carteForfaitBackground.contentDescription = context
                    .getString(R.string.accessibility_carte_forfait)
            }
            CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT_LIGNE_CLASSIQUE -> {
                binding.carteForfaitBackground.setImageResource(R.drawable.ic_carte_forfait_lc)
                binding.carteForfaitBackground.contentDescription = context
                    .getString(R.string.accessibility_carte_forfait_lc)
            }
            else -> {}
        }
    }
}
