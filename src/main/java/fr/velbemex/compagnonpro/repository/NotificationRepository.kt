/*
 * Sends a new notification token to the backend, together with the user id read from shared
 * preferences. The call runs on the io scheduler and is subscribed here, so the caller gets
 * nothing back. Outcomes appear only in the log.
 */
package fr.velbemex.compagnonpro.repository

import android.content.Context
import android.util.Log
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.UpdateTokenRequest
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.network.services.NotificationServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object NotificationRepository {
    val TAG = NotificationRepository::class.java.simpleName

    /**
     * Envoi au backend le nouveau token
     * @param tokenFirebase le nouveau token
     */
    fun updateToken(tokenFirebase: String?) {
        Log.i(TAG, "Appel à updateToken - token value : $tokenFirebase")
        // A null token skips the request entirely; inside this block, this is the non-null token.
        tokenFirebase?.run {
            val updateTokenRequest = UpdateTokenRequest()
            val currentContext =
                CompagnonProApplication.instance.applicationContext
            // If no user id is stored, this stays null and the request is still sent.
            updateTokenRequest.userID = currentContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.getString("userId", null)
            updateTokenRequest.newNotificationToken = this

            NotificationServices.updateToken(updateTokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        Log.e(TAG, "updateToken " + (response.error?.defaultWording ?: ""))
                        // Only non-empty warning wordings are joined with spaces: wordings A,
                        // empty and B log as updateToken A B.
                        Log.w(TAG, "updateToken " + response.warnings?.filter { !it.defaultWording.isNullOrEmpty() }?.joinToString(" ") { it.defaultWording ?: "" })
                    },
                    { t -> Log.e(TAG, t.message, t) }
                )
        }
    }
}
