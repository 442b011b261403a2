/*
 * Handles the rate button. It stops further rating prompts, routes on the star count held in
 * RatingManager.rating, and reports that rating to the listener.
 */
package rating

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import fr.velbemex.compagnonpro.android.R

internal class RateClickListener(private val minRating: Int, private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // This is written before the branch, so every tap on rate stops later prompts, whatever
        // the rating.
        RatingManager.storage.setStopRating(true)
        // With minRating 3, a rating of 2 shows the prebuilt alertDialogueBuilder. A rating of 3
        // or more opens a non-cancelable dialog whose buttons lead to OpenStoreListener or
        // RefuseStoreListener.
        if (RatingManager.rating < minRating) {
            // if below minimum : show the lower threshold dialog
            RatingManager.alertDialogueBuilder.show()
        } else {
            // if above minimum go to store
            AlertDialog.Builder(context)
                    .setTitle(RatingManager.mContext.resources.getString(R.string.appStoreTitleLabelText))
                    .setMessage(RatingManager.mContext.resources.getString(R.string.appStoreDescriptionLabelText))
                    .setPositiveButton(RatingManager.mContext.resources.getString(R.string.appStoreRateButtonTitleText), OpenStoreListener(context))
                    .setNegativeButton(RatingManager.mContext.resources.getString(R.string.appStoreDismissButtonTitleText), RefuseStoreListener)
                    .setCancelable(false)
                    .show()
        }

        RatingManager.listener?.onRate(RatingManager.rating)

        dialogInterface.dismiss()
    }
}
