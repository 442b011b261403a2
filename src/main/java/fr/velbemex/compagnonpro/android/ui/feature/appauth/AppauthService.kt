/*
 * Exchanges an authorization code for a session by chaining four repository calls in a reactive
 * chain: connecting the user, authenticating, fetching account info, then modifying the profile.
 * Each step starts only after the previous one emits, and any error skips the remaining steps and
 * goes straight to the error handler. On success it shows the warnings gathered from the info
 * step, stops the loading message and calls redirectSuccess. On failure it shows a failure popup,
 * calls the optional redirectError and, for authentication failures, clears the stored token.
 */
package fr.velbemex.compagnonpro.android.ui.feature.appauth

import android.annotation.SuppressLint
import android.util.Log
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.exception.WsServerException
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.repository.AccountRepository
import net.openid.appauth.browser.BrowserMatcher

/**
 * Objet regroupant des méthodes autours d'Appauth
 */
object AppauthService {

    /**
     * Configuration du paramétrage des applications de natif de navigateur
     */
    val browserMatcherConfiguration: BrowserMatcher
        get() = net.openid.appauth.browser.BrowserAllowList(net.openid.appauth.browser.VersionedBrowserMatcher.CHROME_CUSTOM_TAB)

    /**
     * Authentifie à partir d'un code d'autorisation
     * @param fragment Le fragment appelant (ne doit pas être détruit après l'appel de la méthode, sinon les popup ne s'affiche pas)
     * @param authorizationCode Le code d'autorisation d'authentification
     */
    @SuppressLint("CheckResult")
    fun authentAuthorizeCode(fragment: BaseFragment, authorizationCode: String, redirectSuccess: () -> Unit, redirectError: ((Throwable) -> Unit)?) {
        // Filled during the info step and read only in the success handler, so warnings are shown
        // only when every step succeeds; a null warnings field leaves the list empty.
        val warningMessages: MutableList<WarningMessage> = mutableListOf()
        AccountRepository.connecteUtilisateur(authorizationCode)
            .flatMap {
                // The previous step's result is ignored here; flatMap only makes authentication
                // wait for the connection to finish.
                AccountRepository.authenticate(true)
            }.flatMap {
                AccountRepository.infos()
            }.flatMap { connectInfoResponse ->
                connectInfoResponse.warnings?.let { warningMessages.addAll(it) }
                // The profile response is not used by the success handler; this step only has to
                // complete.
                AccountRepository.modifyProfile()
            }
            .subscribe({ modifyProfileResponse ->
                AccountRepository.showPopupWarningDemat(fragment.appCompatActivity, warningMessages)
                // Warnings are shown before the loading message stops and before redirectSuccess,
                // so the popup is attached while the caller's fragment is still in place.
                fragment.stopLoadingMessage()
                redirectSuccess()
            }) { throwable ->
                Log.e("authentAuthorizeCode", throwable.message, throwable)
                // The generic failure popup runs for every error, before the caller's
                // redirectError and before any server-specific handling.
                fragment.startPopupFail(null, null, throwable)
                if (redirectError != null) {
                    redirectError(throwable)
                }
                if (throwable is WsServerException) {
                    throwable.checkErrorAndDisplay()
                    // Only these two codes clear the token; any other server error keeps the saved
                    // token for the next attempt.
                    if (listOf("errors.authentication.failed", "errors.authentication.unknown").contains(throwable.code)) {
                        val profileModel = CompagnonProModel.getInstance().profileModel

                        profileModel.authenticationToken = null
                        // Saving persists the cleared token, so the next launch does not reuse it.
                        profileModel.save()
                    }
                }
            }
    }
}
