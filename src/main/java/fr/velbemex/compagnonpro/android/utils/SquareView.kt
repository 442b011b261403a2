package fr.velbemex.compagnonpro.android.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout that is always as tall as it is wide.
 */
open class SquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both sides, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
