package fr.velbemex.compagnonpro.android.utils.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

/**
 * Small view animations shared by the expandable blocks (chevrons and arrows).
 */
object AnimUtils {

    private const val ROTATION_DURATION_MS = 200L

    /**
     * Turns [view] around its centre from [fromDeg] to [toDeg] degrees and keeps the final angle.
     */
    fun rotateTo(view: View, fromDeg: Int, toDeg: Int) {
        val rotate = RotateAnimation(
            fromDeg.toFloat(), toDeg.toFloat(),
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = ROTATION_DURATION_MS
        rotate.fillAfter = true
        view.startAnimation(rotate)
    }
}
