/*
 * Decides whether a failed call may be retried because the authentication token refresh failed.
 */
package fr.velbemex.compagnonpro.repository

import android.util.Log
import fr.velbemex.compagnonpro.data.exception.WsServerException

object BaseRepository {

    val TAG = BaseRepository::class.java.name

    @Throws(InterruptedException::class)
    fun isAuthentTokenRefreshError(throwable: Throwable): Boolean {
        Log.w(TAG, "ERROR_AUTHENT_TOKEN_REFRESH_FAILED: retry")
        // Every call, whatever the error, logs and blocks the calling thread for one second before
        // checking.
        Thread.sleep(1000)

        return when {
            throwable is WsServerException && throwable.code == "errors.authentication.token.refresh.failed" -> true
            else -> false
        }
    }
}
