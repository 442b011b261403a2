/*
 * Wraps a binding-inflated card layout in a full-width frame with no data or type logic; callers
 * reach the views through binding.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.databinding.CarteLiberteBinding

class CarteLiberteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToParent: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates at construction, so binding is ready before init runs.
     */
    val binding: CarteLiberteBinding = CarteLiberteBinding.inflate(
        LayoutInflater.from(context), // layout inflater
        this, // view root
        attachToParent // attach to root
    )

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
