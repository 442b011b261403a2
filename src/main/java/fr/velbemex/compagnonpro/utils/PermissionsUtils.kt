/*
 * Checks runtime permissions against the application context, so callers need no Activity for
 * checks. It can also show a dialog telling the user an authorization is inactive. Each has*
 * helper returns true only when every permission it checks is currently granted.
 */
package fr.velbemex.compagnonpro.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

object PermissionsUtils {
    /**
     * Any result other than PERMISSION_GRANTED, including denied, gives false.
     */
    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(CompagnonProApplication.instance.applicationContext, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPhonePermissions() = hasPermission(Manifest.permission.CALL_PHONE)

    fun hasReadExternalStoragePermission() = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun hasLocationPermission() = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Both calendar read and write must be granted. The && skips the write check when read is
     * already missing.
     */
    fun hasCalendarAccessPermissions() = hasPermission(Manifest.permission.READ_CALENDAR) &&
            hasPermission(Manifest.permission.WRITE_CALENDAR)

    /**
     * Safe to call from a background thread, because building and showing the dialog is posted
     * with runOnUiThread. The positive button has a null listener, so tapping it only dismisses
     * the dialog.
     */
    fun showPermissionExponationDialog(activity: Activity) {
        activity.runOnUiThread {
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setTitle(activity.getString(R.string.app_name))
            dialogBuilder.setMessage(activity.getString(R.string.authorization_inactive))
            dialogBuilder.setPositiveButton(activity.getString(R.string.common_valider), null)
            dialogBuilder.show()
        }
    }
}
