/*
 * Wraps the account web calls in RxJava streams that run on the IO scheduler and deliver on the
 * Android main thread. Authentication passes through with only the schedulers added. Account
 * creation builds its request from the form values and turns every failure into a TgvProException
 * carrying a user-facing message. The e-mail check reduces the search call to a Boolean. After a
 * successful creation the e-mail is kept in private shared preferences under "email_activation".
 */
package fr.velbemex.compagnonpro.repository

import android.content.Context
import android.util.Log

import com.peltezo.tgvpro.android.backws.apis.models.WsConnectCreateAccountError
import com.peltezo.tgvpro.android.backws.apis.request.CreateAccountRequest
import com.peltezo.tgvpro.android.backws.apis.request.SncfConnectSearchRequest
import com.peltezo.tgvpro.android.backws.apis.response.SncfConnectAuthenticateResponse
import com.squareup.moshi.Moshi

import date.format.DateFormatPattern
import i.d.a.DateUtils

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.network.services.SncfConnectServices
import fr.velbemex.compagnonpro.ws.api.exception.ERROR
import fr.velbemex.compagnonpro.ws.api.exception.TgvProException

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.LocalDate

import retrofit2.HttpException

object SncfConnectRepository {

    val TAG: String = SncfConnectRepository::class.java.simpleName
    const val AUTHENT_ERROR = "authent_error"

    fun authenticate(username: String, password: String): Single<SncfConnectAuthenticateResponse> {
        return SncfConnectServices.authenticate(username, password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun createAccount(civilite: String, nom: String, prenom: String, dateDeNaissance: LocalDate, email: String, password: String, optin: Boolean): Completable {
        val request = CreateAccountRequest()
        request.email = (email)
        request.password = (password)
        // The birth date is sent as text in the YYYY_MM_DD pattern of DateFormatPattern, not as a
        // LocalDate.
        request.birthdate = DateUtils.formatLocalDate(dateDeNaissance, DateFormatPattern.YYYY_MM_DD)
        request.lastName = nom
        request.firstName = prenom
        request.civility = civilite
        request.optinValidated = optin
        return SncfConnectServices.createAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Remember the e-mail awaiting activation
                    CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.edit()?.putString("email_activation", email)?.apply()
                }.onErrorResumeNext { t ->
                    Log.e(TAG, t.message, t)
                    // Every error ends as Completable.error with ERROR.E4000_SNCF_CONNECT_CREATE.
                    // This generic message is kept for non-HTTP errors and for HTTP codes other
                    // than 409 and 400.
                    var message = CompagnonProApplication.instance.applicationContext.resources.getString(R.string.sncf_connect_create_account_error)
                    if (t is HttpException) {
                        if (t.code() == 409) {
                            message = CompagnonProApplication.instance.applicationContext.resources.getString(R.string.sncf_connect_create_account_error_exist)
                        } else if (t.code() == 400) {
                            // For a 400 the body is read as JSON. A missing response, body or text
                            // leaves the error object null, so the generic message stays.
                            val response = t.response()
                            var wsConnectCreateAccountError: WsConnectCreateAccountError? = null
                            val errorBody = response?.errorBody()
                            // string() reads the OkHttp body stream, so it is read here once and
                            // the text is reused below.
                            val json = errorBody?.string()
                            if (response != null && errorBody != null && json != null) {
                                wsConnectCreateAccountError = try {
                                    // A parse failure is logged and treated like a missing body,
                                    // and fromJson may also yield null.
                                    Moshi.Builder().build().adapter(WsConnectCreateAccountError::class.java).fromJson(json)
                                } catch (e: Exception) {
                                    Log.e(TAG, e.message, e)
                                    null
                                }
                            }

                            val errorCode = wsConnectCreateAccountError?.details

                            // Only details values 10004, 10005 and 10006 replace the message, each
                            // with its own resource; any other or null value keeps the generic
                            // text.
                            errorCode?.let {
                                when (errorCode) {
                                    "10004" -> message = CompagnonProApplication.instance.applicationContext.resources.getString(R.string.sncf_connect_create_account_error_password_length)
                                    "10005" -> message = CompagnonProApplication.instance.applicationContext.resources.getString(R.string.sncf_connect_create_account_error_password_rules)
                                    "10006" -> message = CompagnonProApplication.instance.applicationContext.resources.getString(R.string.sncf_connect_create_account_error_password_login)
                                }
                            }
                        }
                    }
                    Completable.error(TgvProException(ERROR.E4000_SNCF_CONNECT_CREATE, message))
                }
    }

    /**
     * Null or blank input answers false without a network call. Otherwise the search completes
     * without a value: completion maps to true and any error, including a network failure, maps to
     * false, so false does not separate an unknown address from a failed call.
     */
    fun verificationEmailEstSncfConnect(email: String?): Single<Boolean> {
        if (email == null || email.isBlank()) {
            return Single.just(false)
        }
        val searchRequest = SncfConnectSearchRequest()
        searchRequest.email = email
        return SncfConnectServices.search(searchRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toSingleDefault<Boolean>(true).onErrorReturnItem(false)
    }
}
