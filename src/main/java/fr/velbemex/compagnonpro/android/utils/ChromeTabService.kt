package fr.velbemex.compagnonpro.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import fr.velbemex.compagnonpro.android.services.emeraude.DeviceProperty
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

/**
 * Opens the SncfConnect end-session page in a Custom Tab. The page sends the browser back to
 * [LOGOUT_REDIRECT_URI], which DeeplinkActivity receives and reports through [chromeTabClosed].
 */
class ChromeTabService private constructor() {

    /** Pending prompt, answered when the tab comes back. */
    private var tabClosed: SingleSubject<Boolean>? = null

    /**
     * Opens the logout page for [idToken] in the browser used for the connection (pref
     * "connect_browser", or the default one). The Single emits true once the tab comes back.
     */
    fun promptChromeTab(context: Context, idToken: String): Single<Boolean> {
        val subject = SingleSubject.create<Boolean>()
        tabClosed = subject

        val prefix = CompagnonProModel.getInstance().getPropertyByName(DeviceProperty.AUTH_URL) ?: ""
        val uri = Uri.parse(prefix.trimEnd('/') + "/" + END_SESSION_PATH).buildUpon()
            .appendQueryParameter("id_token_hint", idToken)
            .appendQueryParameter("post_logout_redirect_uri", LOGOUT_REDIRECT_URI)
            .build()

        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.setPackage(
            context.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE).getString("connect_browser", null)
        )
        if (context !is Activity) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        customTabsIntent.launchUrl(context, uri)
        return subject
    }

    /** Called when the logout redirect comes back: answers the pending prompt. */
    fun chromeTabClosed() {
        tabClosed?.onSuccess(true)
        tabClosed = null
    }

    companion object {
        /** End-session endpoint, relative to the SncfConnect host. */
        private const val END_SESSION_PATH = "oauth2/connect/endSession"

        private const val LOGOUT_REDIRECT_URI = "tgvpro://logout"

        private var instance: ChromeTabService? = null

        @JvmStatic
        fun getInstance(): ChromeTabService? {
            if (instance == null) {
                instance = ChromeTabService()
            }
            return instance
        }
    }
}
