/*
 * Wraps the account web services in RxJava Singles that read identifiers from the private
 * "tgvpro-prefs" preferences and the token from the shared ProfileModel, then write results back
 * to those stores and to the local account database. Most calls subscribe on the io scheduler and
 * deliver on the Android main thread. Responses whose error carries a non-blank wording become
 * TgvProException, and token-refresh failures become WsServerException, which authenticate and
 * infos resubscribe on up to five times when BaseRepository's predicate accepts them. Account
 * setup runs in steps: creationProfileLegacy stores a legacy userId in ProfileModel,
 * creeUtilisateur sends that id, saves the returned userId under "userId" and clears the legacy
 * one, and later requests send that stored userId. The photo-module flow chains a token request
 * and a permission request into a ConfigurationModulePhoto, and the warning helpers turn selected
 * response warnings into a dialog.
 */
package fr.velbemex.compagnonpro.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import date.format.DateFormatPattern
import i.d.a.DateUtils
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectAuthenticateRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectInfosRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CreateProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ModifyProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ObtainPhotoModulePermissionsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TokenRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectAuthenticateResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectInfosResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ModifyProfileResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ObtainPhotoModulePermissionsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ObtainPhotoModuleTokenResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.peltezo.tgvpro.android.backws.generated.model.CreateUserRequest
import com.peltezo.tgvpro.android.backws.generated.model.LoginRequest
import com.peltezo.tgvpro.android.backws.generated.model.LogoutRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity
import fr.velbemex.compagnonpro.data.exception.WsServerException
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.other.ProfileModel
import fr.velbemex.compagnonpro.network.services.AccountServices
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.persistance.model.trackFirebaseAnalytics
import fr.velbemex.compagnonpro.ws.api.exception.ERROR
import fr.velbemex.compagnonpro.ws.api.exception.TgvProException
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date

/**
 * Repository chargé de gérer la synchronisation des données du compte utilisateur et des cartes commerciales par appels au service web.
 */
object AccountRepository
{
    
    // Resolves to the object's simple class name, "AccountRepository", and tags every log line
    // written here; getTAG exposes it outside the object.
    private val TAG = AccountRepository::class.java.simpleName

    // Result of obtainPhotoModuleTokenAndPermissions: both tokens are fixed at construction, while
    // permissions stays mutable and starts empty so it can be filled after the second service call
    // succeeds. The internal constructor keeps creation inside this module.
    @Suppress("MemberVisibilityCanPrivate")
    class ConfigurationModulePhoto internal constructor(val tokenOpenAm: String, val tokenSncfConnect: String, var permissions: List<String> = listOf())

    /**
     * Appelle le service web d'ouverture d'une session.
     */
    fun authenticate(apresConnexionNewBack: Boolean = false): Single<Unit>
    {
        /**
         * Read once for the guard below; the response handler re-reads the singleton before
         * writing a refreshed token.
         */
        val model = CompagnonProModel.getInstance().profileModel
        // On ne tente pas d'authentification sur le ws avec un token inexistant.
        if (!apresConnexionNewBack && model.authenticationToken.isNullOrBlank())
        {
            // When apresConnexionNewBack is true this early return is skipped even without a
            // token, because that call sends no token at all.
            return Single.just(Unit)
        }

        val request = ConnectAuthenticateRequest()

        /**
         * userID is the new-back id stored by creeUtilisateur, not a ProfileModel field; it is
         * null if that step has not run or the application context is null.
         */
        val sharedPrefs = CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        request.userID = sharedPrefs?.getString("userId",null)
        /**
         * After a login through the new back only the userID and redirect URI identify the user;
         * no token is sent.
         */
        request.authenticationToken = if (apresConnexionNewBack) null else model.authenticationToken
        request.codeAuth = null
        /**
         * Same redirect URI as the login request built in connecteUtilisateur.
         */
        request.redirectUri = "tgvpro://login"
        /**
         * Order matters: handleTokenRefreshError turns a refresh-failed response into an error
         * before retry sees it, so the predicate can act on it, and each of up to five
         * resubscriptions re-issues the whole request. Only a response that gets past this reaches
         * the wording check below.
         */
        return AccountServices.authenticate(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { handleTokenRefreshError(it) }
            .retry(5L) { BaseRepository.isAuthentTokenRefreshError(it) }
            .flatMap {
                with(it)
                {
                    // A response counts as failed only when its error has non-blank wording; an
                    // error whose defaultWording is null or " " passes through and the token is
                    // still considered.
                    if(error?.defaultWording.isNullOrBlank().not()) {
                        throw TgvProException(ERROR.E0100_ACCOUNT_AUTHENTICATE, it.error?.defaultWording)
                    }
                    // Warnings are logged but never fail the call; blank wordings are dropped and
                    // the rest joined with spaces, and a null list logs as "null".
                    Log.w(TAG, "authentification ${this.warnings?.filter { it.defaultWording.isNullOrEmpty().not() }?.joinToString(separator = " ") { it.defaultWording.orEmpty() }}")
                    val profileModel = CompagnonProModel.getInstance().profileModel
                    // Inside with(it) both names refer to the response's token. It is persisted
                    // only when present and different from the stored one, so an unchanged token
                    // triggers no save.
                    if (authenticationToken != null && this.authenticationToken != profileModel.authenticationToken)
                    {
                        profileModel.authenticationToken = this.authenticationToken
                        profileModel.save()
                    }
                }
                Single.just(Unit)
            }
    }

    /**
     * Connecte l'utilisateur avec le code d'autorisation.
     */
    fun connecteUtilisateur(authorizationCode: String): Single<Unit> {
        val context = CompagnonProApplication.instance.applicationContext
        val userId = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getString("userId",null)
        // Requires the userId saved by creeUtilisateur; without it the Single fails at once with a
        // bare Exception and no request is sent.
        if (userId != null) {
            // login is consumed as a completion signal: on completion the userConnected flag is
            // set, errors are logged and passed on, and toSingleDefault turns completion into a
            // Unit result.
            return AccountServices.login(LoginRequest(userId, authorizationCode, "tgvpro://login")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        val sharedPrefs = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                        sharedPrefs?.edit()?.putBoolean("userConnected", true)?.apply()
                    }
                    .doOnError { Log.e(TAG, it.message, it) }
                    .toSingleDefault(Unit)
        } else return Single.error(Exception())

    }

    @SuppressLint("CheckResult")
    fun creationProfileLegacy(activity: SessionActivity): Single<Unit> {
        // Returns at once when a legacy userId is already in ProfileModel, so an existing legacy
        // profile is not recreated.
        if (CompagnonProModel.getInstance().profileModel.userId != null) {
            return Single.just(Unit)
        }

        val context = CompagnonProApplication.instance.applicationContext
        val userId = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getString("userId",null)

        // A stored new-back userId also skips creation: creeUtilisateur clears the legacy id after
        // saving its own, so a null legacy id alone does not mean setup is pending.
        if (userId != null) {
            return Single.just(Unit)
        }

        // A new subject per call keeps retry signals for one setup attempt apart from any other.
        val publishSubject = PublishSubject.create<Boolean>()

        // On failure the request is not repeated on its own: retryWhen zips the n-th failure with
        // the n-th emission of the subject, so each failure waits for exactly one retry signal
        // and, while none arrives, the Single stays pending.
        return AccountServices.createProfile(CreateProfileRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The wording check runs before userId is read, so a reported service failure wins
                // over the missing-id error below.
                if(it.error?.defaultWording.isNullOrBlank().not()) {
                    throw TgvProException(ERROR.E0000_ACCOUNT_CREATE_PROFILE, it.error?.defaultWording)
                }
                Log.w(TAG, "createProfile ${it.warnings?.filter { it.defaultWording.isNullOrEmpty().not() }?.joinToString(separator = " ") { it.defaultWording.orEmpty() }}")
                if (it.userId != null) {
                    // The update and save happen while holding the ProfileModel class lock, shared
                    // with any other code that synchronizes on that class.
                    synchronized(ProfileModel::class.java)
                    {
                        val profileModel = CompagnonProModel.getInstance().profileModel
                        profileModel.userId = it.userId
                        profileModel.save()
                    }
                } else
                    throw TgvProException(ERROR.E0000_ACCOUNT_CREATE_PROFILE, "Le champ userId legacy est null")
                Single.just(Unit)
            }
            .doOnError {
                // Every failure, from the service or from the checks above, hands the subject to
                // the activity before retryWhen waits on it.
                activity.showMessageRetry(publishSubject)
            }
            .retryWhen { it.zipWith(publishSubject.toFlowable(BackpressureStrategy.LATEST), BiFunction<Throwable, Boolean, Throwable> { throwable, _ -> throwable }) }
    }

    /**
     * Récupère un compte existant ou créé un nouveau compte si c'est la première connexion.
     */
    @SuppressLint("CheckResult")
    fun creeUtilisateur(activity: SessionActivity): Single<Unit>
    {
        val context = CompagnonProApplication.instance.applicationContext
        val userId = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getString("userId",null)

        // An already stored userId means the account exists; it is only attached to Crashlytics
        // reports and no request is made.
        if (userId != null) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
            return Single.just(Unit)
        }

        val publishSubject = PublishSubject.create<Boolean>()

        // Sends the legacy userId from ProfileModel, null if creationProfileLegacy never stored
        // one; failures use the same subject-driven retry as creationProfileLegacy.
        return AccountServices.createUser(CreateUserRequest(CompagnonProModel.getInstance().profileModel.userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // A missing userId becomes TgvProException, which passes through doOnError and
                    // so also offers a retry.
                    if (it.userId == null)
                    {
                        throw TgvProException(ERROR.E0000_ACCOUNT_CREATE_PROFILE, "Le champ userId est null")
                    }
                    // The !! is backed by the null check just above.
                    FirebaseCrashlytics.getInstance().setUserId(it.userId!!)

                    // The new id is stored before the legacy id is cleared and saved; from then on
                    // every request in this object reads the preference value.
                    CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.edit()?.putString("userId", it.userId)?.apply()
                    // on s'assure que l'userId legacy est null
                    CompagnonProModel.getInstance().profileModel.userId = null
                    CompagnonProModel.getInstance().profileModel.save()

                    Single.just(Unit)
                }
                .doOnError {
                    activity.showMessageRetry(publishSubject)
                }
                .retryWhen { it.zipWith(publishSubject.toFlowable(BackpressureStrategy.LATEST), BiFunction<Throwable, Boolean, Throwable> { throwable, _ -> throwable }) }
    }

    fun deconnecteUtilisateur(): Single<String>
    {
        val context = CompagnonProApplication.instance.applicationContext
        val userId = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getString("userId",null)

        // Without a stored userId this throws NullPointerException synchronously, before any
        // Single exists, so callers see it at the call itself rather than through onError.
        userId?.let { id ->
            return AccountServices
                    .logout(LogoutRequest(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        // SessionActivity.cleanUserConnected runs only after a logout response
                        // arrives, on the main thread, and the response's idToken becomes the
                        // result.
                        SessionActivity.cleanUserConnected()
                        Single.just(it.idToken)
                    }
        } ?: throw NullPointerException()
    }

    /**
     * Transforme l'erreur d'échec de rafraîchissement du token en erreur [WsServerException].
     *
     * [connectAuthenticateResponse] réponse du ws.
     */
    fun handleTokenRefreshError(connectAuthenticateResponse: ConnectAuthenticateResponse): Single<ConnectAuthenticateResponse> {
        // Only the refresh-failed code becomes an error here; any other error, including one with
        // blank wording, is passed on for the caller's own check.
        connectAuthenticateResponse.error?.let {
            if (it.errCode == "errors.authentication.token.refresh.failed") {
                // Returning an error Single rather than throwing keeps the failure inside the
                // stream, where the retry operator downstream sees it.
                return Single.error(WsServerException(it.defaultWording, it.errCode))
            }
        }
        return Single.just(connectAuthenticateResponse)
    }

    @SuppressLint("CheckResult")
    fun infos(): Single<ConnectInfosResponse>
    {
        val model = CompagnonProModel.getInstance().profileModel
        // On ne tente pas d'appel sur le ws avec un token inexistant.
        if (model.authenticationToken.isNullOrBlank())
        {
            // Without a token callers get an empty response rather than an error, and the stored
            // account is left untouched.
            return Single.just(ConnectInfosResponse())
        }

        val request = ConnectInfosRequest()

        val sharedPrefs = CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        request.userID = sharedPrefs?.getString("userId",null)
        request.authenticationToken = model.authenticationToken
        request.hashImage = null
        return AccountServices.infos(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { handleTokenRefreshError(it) }
            .retry(5L) { BaseRepository.isAuthentTokenRefreshError(it) }
            .flatMap {
                // The last-update timestamp is written before the error check, so it advances even
                // when the response carries an error wording and the Single then fails.
                val sheredPref = CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                val editorSheredPref: SharedPreferences.Editor? = sheredPref?.edit()
                editorSheredPref?.putLong("dateLastUpdateCompteUtilisateur", Date().time)?.apply()
                if(it.error?.defaultWording.isNullOrBlank().not()) {
                    throw TgvProException(ERROR.E0200_ACCOUNT_INFOS, it.error?.defaultWording)
                }
                Log.w(TAG, "authentification ${it.warnings?.filter { it.defaultWording.isNullOrEmpty().not() }?.joinToString(separator = " ") { it.defaultWording.orEmpty() }}")
                // Reading the current account first lets the rebuilt entity keep the previously
                // stored photo across the insert.
                val currentCompteUtilisateur = AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()
                val newCompteUtilisateur = mapWsModelToPersistanceModel(it, currentCompteUtilisateur?.compteUtilisateurEntity?.photo)
                AppDatabase.getDatabase().compteUtilisateurDao().insert(newCompteUtilisateur)
                // Re-read after the insert so analytics tracks the stored row rather than the
                // object built from the response.
                val compteUtilisateurEntity = AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()
                compteUtilisateurEntity?.trackFirebaseAnalytics()
                Single.just(it)
            }
    }

     // Thin wrapper over the CompteUtilisateur constructor; currentPhoto is passed through as
     // given, null included.
     fun mapWsModelToPersistanceModel(connectInfosResponse: ConnectInfosResponse, currentPhoto: String?): CompteUtilisateur =
          CompteUtilisateur(connectInfosResponse, currentPhoto)

    /**
     * Appel à modifyProfile avec les données du CompteUtilisateur.
     */
    @SuppressLint("CheckResult")
    fun modifyProfile(): Single<ModifyProfileResponse>
    {
        val request = ModifyProfileRequest()

        // Profile fields come from the stored account; if none is stored, each of them is sent as
        // null.
        val compteUtilisateurEntity = AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()

        val sharedPrefs = CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        request.userID = sharedPrefs?.getString("userId",null)
        request.authenticationToken = CompagnonProModel.getInstance().profileModel.authenticationToken
        request.codeFCE = null
        request.email = compteUtilisateurEntity?.compteUtilisateurEntity?.adresseEmail
        request.loyaltyNumber = compteUtilisateurEntity?.compteUtilisateurEntity?.carteFidelite?.numeroCarte
        request.phoneNumber = null
        // A birthdate, when present, is formatted with DateFormatPattern.YYYY_MM_DD; the fields
        // set to null below are not taken from the stored account.
        request.birthdate = compteUtilisateurEntity?.compteUtilisateurEntity?.dateDeNaissance?.let { DateUtils.formatLocalDate(it, DateFormatPattern.YYYY_MM_DD) }
        request.lastname = compteUtilisateurEntity?.compteUtilisateurEntity?.nom
        request.firstname = compteUtilisateurEntity?.compteUtilisateurEntity?.prenom
        request.address = null
        request.postalCode = null
        request.city = null
        request.country = null
        request.optinValidated = true
        request.companyID = "appworld"
        // Unlike authenticate and infos there is no retry and no wording check: the private
        // ModifyProfileResponse overload fails the Single on any error object, whatever its code.
        return AccountServices.modifyProfile(request, false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { handleTokenRefreshError(it) }
    }

    /**
     * Transforme l'erreur d'échec de rafraîchissement du token en erreur [WsServerException].
     *
     * [ConnectInfosResponse] réponse du ws.
     */
    private fun handleTokenRefreshError(connectInfosResponse: ConnectInfosResponse): Single<ConnectInfosResponse> {
        // Same refresh-failed test as the public overload; other errors continue to the wording
        // check in infos.
        connectInfosResponse.error?.let {
            if (it.errCode == "errors.authentication.token.refresh.failed") {
                return Single.error(WsServerException(it.defaultWording, it.errCode))
            }
        }
        return Single.just(connectInfosResponse)
    }

    /**
     * Transforme toute erreur de la réponse en erreur [WsServerException].
     *
     * [modifyProfileResponse] réponse du ws.
     */
    private fun handleTokenRefreshError(modifyProfileResponse: ModifyProfileResponse): Single<ModifyProfileResponse> {
        modifyProfileResponse.error?.let {
            return Single.error(WsServerException(it.defaultWording, it.errCode))
        }
        return Single.just(modifyProfileResponse)
    }

    internal fun obtainPhotoModulePermissions(tokenOpenAm: String): Single<ObtainPhotoModulePermissionsResponse> {
        val request = ObtainPhotoModulePermissionsRequest()
        val compteUtilisateurEntity = AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()
        request.tokenOpenAm = tokenOpenAm
        // Prefers the fidelity card number, falling back to the first commercial card; with
        // neither, or no stored account, it is null. For example, no carteFidelite and cards [A,
        // B] sends A's number.
        request.loyaltyNumber = compteUtilisateurEntity?.compteUtilisateurEntity?.carteFidelite?.numeroCarte
                ?: compteUtilisateurEntity?.cartesCommerciales?.firstOrNull()?.numeroCarte

        val sharedPrefs = CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        request.userID = sharedPrefs?.getString("userId",null)
        request.authenticationToken = CompagnonProModel.getInstance().profileModel.authenticationToken
        // Returns the service Single without scheduler changes;
        // obtainPhotoModuleTokenAndPermissions applies them.
        return AccountServices.obtainPhotoModulePermissions(request)
    }

    internal fun obtainPhotoModuleToken(): Single<ObtainPhotoModuleTokenResponse>
    {
        val request = TokenRequest()
        val sharedPrefs = CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        request.userID = sharedPrefs?.getString("userId",null)
        request.authenticationToken = CompagnonProModel.getInstance().profileModel.authenticationToken
        // Also unscheduled; it is the first step of obtainPhotoModuleTokenAndPermissions.
        return AccountServices.obtainPhotoModuleToken(request)
    }

    fun obtainPhotoModuleTokenAndPermissions(): Single<ConfigurationModulePhoto> {
        // Carries the result across the chained steps; being local, each call builds its own.
        var configurationModulePhoto: ConfigurationModulePhoto? = null
        // Single.just(Unit) only starts the chain, so both requests run one after the other on the
        // io scheduler, the permission call taking the OpenAm token from the first.
        return Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { obtainPhotoModuleToken() }
            .flatMap {
                val tokenOpenAm = it.tokenOpenAm
                val tokenSncfConnect = it.idToken
                // The configuration is built only when both tokens are non-blank; otherwise it
                // stays null.
                if (tokenOpenAm.isNullOrBlank().not() && tokenSncfConnect.isNullOrBlank().not()) {
                    configurationModulePhoto = ConfigurationModulePhoto(tokenOpenAm!!, tokenSncfConnect!!)
                }
                Single.just(tokenOpenAm)
            }
            .flatMap { obtainPhotoModulePermissions(it) }
            .flatMap {
                // Permissions are reduced to their value fields; a null list leaves the default
                // empty list.
                it.permissions?.map { it.value }?.let {
                    configurationModulePhoto?.permissions = it
                }
                // If either token was blank the holder is still null here and the !! fails the
                // Single with NullPointerException.
                Single.just(configurationModulePhoto!!)
            }
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun showPopupWarningDemat(appCompatActivity: AppCompatActivity, warningMessages: List<WarningMessage>?)
    {
        getWarningDemat(warningMessages)?.let {
            // Nothing is shown without a matching warning or once the activity is finishing; the
            // dialog is not cancelable, so only its button, which has no listener, closes it.
            if(!appCompatActivity.isFinishing) {
                AlertDialog.Builder(appCompatActivity).apply {
                    setMessage(it)
                    setCancelable(false)
                    setPositiveButton(appCompatActivity.getString(R.string.profil_btn_valider), null)
                }.show()
            }
        }
    }

    private fun getWarningDemat(warnings: List<WarningMessage>?): String?
    {
        // Matching follows the order of the warnings list, not of these codes: for
        // [membershipUnavailable, photoDownloadFailed] the membership wording is returned. A match
        // whose wording is null yields null and no popup.
        val listCodes = listOf(WARNING_CODE1, WARNING_CODE2, WARNING_CODE3)
        return warnings?.firstOrNull { warning ->
            listCodes.any { code -> warning.warnCode == code }
        }?.defaultWording
    }

    // Exposes the private TAG to callers outside the object.
    fun getTAG(): String
    {
        return TAG
    }
    
    /** Warning photo "warning.nsd.photoDownloadFailed" affiché par [showPopupWarningDemat]. */
    private const val WARNING_CODE1 = "warning.nsd.photoDownloadFailed"
    /** Warning d'indisponibilité des données "fidélité" affiché par [showPopupWarningDemat]. */
    private const val WARNING_CODE2 = "warning.nsd.membershipUnavailable"
    /** Warning d'indisponibilité des données "titres de transport" affiché par [showPopupWarningDemat]. */
    private const val WARNING_CODE3 = "warning.nsd.fareRightsUnavailable"

}
