/*
 * Shows and hides one shared indeterminate progress dialog held in a companion field. startLoading
 * builds and shows a new dialog and keeps it, and stopLoading dismisses whichever dialog
 * startLoading created last.
 */
package fr.velbemex.compagnonpro.android.ui.popup

import android.app.Activity
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import fr.velbemex.compagnonpro.android.R

class Popup {
    companion object {
        private var loadDialog: AlertDialog? = null

        /**
         * canClose goes to setCancelable, so by default the back key and touches outside do not
         * close the dialog.
         */
        fun startLoading(activity: Activity, message: String? = null, canClose: Boolean = false) {
            val progressBar = ProgressBar(activity)
            progressBar.isIndeterminate = true
            val pad = activity.resources.getDimension(R.dimen.paddingExtraLargePlus).toInt()
            progressBar.setPadding(0, pad, 0, pad)
            val builder = AlertDialog.Builder(activity)
                    .setView(progressBar)
                    .setMessage(message)
                    .setCancelable(canClose)
            loadDialog = builder.create()
            loadDialog?.show()
        }

        fun stopLoading() {
            loadDialog?.dismiss()
            loadDialog = null
        }
    }
}
