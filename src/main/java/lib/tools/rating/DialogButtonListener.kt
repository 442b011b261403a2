package lib.tools.rating

import android.content.DialogInterface
import rating.RatingManager

/**
 * Neutral and negative buttons of the rating dialog.
 * LATER restarts the remind interval; NO stops every later prompt.
 */
enum class DialogButtonListener : DialogInterface.OnClickListener {

    LATER {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            RatingManager.storage.setLastRemind(System.currentTimeMillis())
            RatingManager.listener?.onPostponeRate()
            dialogInterface.dismiss()
        }
    },

    NO {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            RatingManager.storage.setStopRating(true)
            RatingManager.listener?.onrefuseRate()
            dialogInterface.dismiss()
        }
    }
}
