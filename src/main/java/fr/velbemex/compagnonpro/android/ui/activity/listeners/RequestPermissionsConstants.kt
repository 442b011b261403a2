/*
 * Shared request code constant for the location settings check.
 */
package fr.velbemex.compagnonpro.android.ui.activity.listeners

object RequestPermissionsConstants {

	const val REQUEST_CHECK_LOCATION_SETTINGS = 3
}
