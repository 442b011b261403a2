/*
 * Restarts the app from its splash screen in a fresh task and finishes the calling activity, so no
 * screen from the old stack survives the reload.
 */
package fr.velbemex.compagnonpro.extension

import android.app.Activity
import android.content.Intent
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity

fun Activity.reloadApp() {
    // Relaunch SplashScreen and clear the back stack
    val intent = Intent(this, SplashScreenActivity::class.java)
    // NEW_TASK is required for CLEAR_TASK to take effect.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
    finish()
}
