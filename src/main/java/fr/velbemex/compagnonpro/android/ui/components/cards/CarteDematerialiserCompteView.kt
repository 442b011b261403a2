package fr.velbemex.compagnonpro.android.ui.components.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.databinding.CardDematAccountViewBinding

/**
 *
 * Card container of user account when no commercial card is associated
 * @param context the current Context
 * @param attrs the attributes of the XML tag that is inflating the view
 * @param defStyleAttr an attribute in the current theme that contains a reference to a style resource that supplies default values for the view
 * @param attachToParent determine if the view will be attached to its parent
 *
 */
class CarteDematerialiserCompteView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        attachToParent: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CardDematAccountViewBinding

    init {
        // With attachToParent false the inflated layout is not added to this view, so the caller
        // has to add binding.root itself.
        binding = CardDematAccountViewBinding.inflate(LayoutInflater.from(context), this, attachToParent)

        // Replaces any layout params given by the XML attributes, giving full width and the height
        // of the content.
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
    }

}
