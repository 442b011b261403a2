/*
 * Builds a tile of an image stacked above a line of centered black text, both created in code at
 * full width, on top of the SquareView base. Callers fill the exposed imageView and textView after
 * construction.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards.impl

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import fr.velbemex.compagnonpro.android.utils.SquareView

class AvantageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SquareView(context, attrs, defStyleAttr) {

    var imageView: ImageView?
    var textView: TextView?

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // Eight density-independent pixels converted with the system display density, so a 2.0
        // density screen yields 16 px; toInt drops any fraction.
        val padding = (8 * Resources.getSystem().displayMetrics.density).toInt()
        imageView = ImageView(context)
        imageView?.setPadding(padding, padding, padding, padding)
        imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        textView = TextView(context)
        textView?.setPadding(padding, padding, padding, padding)
        textView?.setTextColor(Color.BLACK)
        textView?.textSize = 14f
        textView?.gravity = Gravity.CENTER_HORIZONTAL
        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
