/*
 * Callbacks for a granted permission request and for location being enabled.
 */
package fr.velbemex.compagnonpro.android.ui.activity.listeners

interface OnPermissionsResultsListener {
	fun onPermissionGrantedHandler(requestCode: Int?)
	fun onLocationEnabledHandler()
}
