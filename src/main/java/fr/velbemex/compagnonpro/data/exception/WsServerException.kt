/*
 * Carries a server error message with an optional code and turns authentication codes into visible
 * handling. checkErrorAndDisplay always stops the loading popup. For the failed, unknown and
 * token-refresh-failed codes, it then logs the user out through AccountRepository and, once logout
 * completes, refreshes the home drawer and shows a dialog. For the unreachable code it only shows
 * the dialog, and other codes show nothing. showPopupErrorConnection waits off the main thread
 * while the splash screen is on top. It then posts a non-cancellable dialog whose only button
 * reloads the app.
 */
package fr.velbemex.compagnonpro.data.exception

import androidx.appcompat.app.AlertDialog

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.android.ui.popup.Popup
import fr.velbemex.compagnonpro.extension.reloadApp
import fr.velbemex.compagnonpro.repository.AccountRepository

open class WsServerException(message: String?, var code : String?) : Exception(message) {



    /**
     * Wraps another throwable: its toString becomes the message and the original is kept as the
     * cause. The code stays null, so checkErrorAndDisplay shows nothing for it.
     */
    constructor(throwable: Throwable) : this (throwable.toString(),null) {
        initCause(throwable)
    }

    companion object {
        private val TAG = WsServerException::class.java.name
        private const val MAX_TRY = 5
        private const val ERROR_AUTHENT_UNREACHABLE = "errors.authentication.unreachable"
        const val ERROR_AUTHENT_UNKONWN = "errors.authentication.unknown"
        const val ERROR_AUTHENT_FAILED = "errors.authentication.failed"
        const val ERROR_AUTHENT_TOKEN_REFRESH_FAILED = "errors.authentication.token.refresh.failed"
    }

    private fun showPopupErrorConnection(msg: String) {
        // When the app is in the background the dialog is dropped, not deferred until later.
        if (CompagnonProApplication.instance.isForeground) {
            // Polls every second with no limit; an interrupt is swallowed and the wait continues.
            // It waits on its own thread, since callers may be on the main thread, where the
            // splash screen could never leave.
            Thread {
            while (CompagnonProApplication.instance.lastActivity is SplashScreenActivity) {
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

           // Read after the loop, so this is the first last activity that is not the splash
           // screen. If it is null, no dialog appears.
           val context = CompagnonProApplication.instance.lastActivity
           context?.runOnUiThread{
            val builder =  AlertDialog.Builder(context)

               builder.setMessage(msg)
               builder.setCancelable(false)
               builder.setPositiveButton(context.getString(R.string.common_valider)) { _, _ ->
                   context.reloadApp()
               }
               builder.show()
        }
            }.start()

        }
    }



    fun checkErrorAndDisplay(){
        Popup.stopLoading()
        if (code in listOf(
                ERROR_AUTHENT_FAILED,
                ERROR_AUTHENT_UNKONWN,
                ERROR_AUTHENT_TOKEN_REFRESH_FAILED
            )) {
            // TODO : GERER LA VUE VIA RX
            AccountRepository.deconnecteUtilisateur()
                .subscribe { t, e ->
                    val activity = CompagnonProApplication.instance.lastActivity
                    // This callback runs whether logout succeeded or failed, because both t and e
                    // are ignored.
                    if (activity is HomeActivity) {
                        activity.updateNavigationDrawer()
                    }
                    // A token-refresh failure shows a fixed string resource. The other two codes
                    // show the exception's own message, or nothing if it is null.
                    if (code == ERROR_AUTHENT_TOKEN_REFRESH_FAILED) {
                        val msg = CompagnonProApplication.instance.applicationContext.getString(
                            R.string.error_authent_token_refreshed_failed
                        )
                        showPopupErrorConnection(msg)
                    }else {
                        // Affichage de la popup sur le contexte de la classe
                        message?.let {
                            showPopupErrorConnection(
                                it
                            )
                        }
                    }
                }



        }
        else if (code == ERROR_AUTHENT_UNREACHABLE) {
            // Affichage de la popup sur le contexte de la classe
            message?.let {  showPopupErrorConnection( it) }
        }

    }



}
