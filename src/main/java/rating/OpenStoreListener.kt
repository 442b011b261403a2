/*
 * Handles the positive button of the store dialog. It opens the app's store details page,
 * preferring the Play Store app, then notifies RatingManager.listener and dismisses the dialog.
 */
package rating

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

internal class OpenStoreListener(private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        var openStoreFind = false
        val packageName = context.packageName
        val intent = Intent(Intent.ACTION_VIEW, if (packageName != null) Uri.parse("https://play.google.com/store/apps/details?id=$packageName") else null)
        val pm = context.packageManager
        val appStores = pm.queryIntentActivities(intent, 0)

        // Only the first resolved activity whose package is com.android.vending is used. It gets
        // an explicit component and task flags, so the store opens in its own task.
        for (appStore in appStores) {
            if (appStore.activityInfo.applicationInfo.packageName == "com.android.vending") {

                val storeActivity = appStore.activityInfo
                val name = ComponentName(storeActivity.applicationInfo.packageName, storeActivity.name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.component = name

                context.startActivity(intent)

                openStoreFind = true
                break
            }
        }
        // When no resolved activity belongs to the Play Store, a plain view intent is sent, so any
        // handler of the URL can open it.
        if (!openStoreFind) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
        RatingManager.listener?.onAcceptStoreComment()
        dialogInterface.dismiss()
    }
}
