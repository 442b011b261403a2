/*
 * Inflates the view_prestation layout into this frame. It adds no data or behaviour, so everything
 * shown comes from that layout.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import fr.velbemex.compagnonpro.android.R

class PrestationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init{
        LayoutInflater.from(context).inflate(R.layout.view_prestation, this, true)
    }
}
