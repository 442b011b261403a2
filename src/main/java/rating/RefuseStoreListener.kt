/*
 * Handles the store dialog's negative button: notifies the listener, if any, then dismisses.
 */
package rating

import android.content.DialogInterface

internal object RefuseStoreListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        RatingManager.listener?.onRefuseStoreComment()
        dialogInterface.dismiss()
    }
}
