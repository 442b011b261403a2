/*
 * Copies the bar's value into RatingManager.rating, truncating 2.5 to 2, and enables the rate
 * button only for ratings of at least 1.
 */
package rating

import android.app.AlertDialog
import android.widget.RatingBar

internal class RatingChangeListener(private val dialog: AlertDialog) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(rateBar: RatingBar, rating: Float, b: Boolean) {
        RatingManager.rating = rating.toInt()
        val rateButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        rateButton.isEnabled = RatingManager.rating > 0
    }
}
