package com.peltezo.tgvpro.android.backws.apis

import com.peltezo.tgvpro.android.backws.apis.request.CreateAccountRequest
import com.peltezo.tgvpro.android.backws.apis.request.SncfConnectSearchRequest
import com.peltezo.tgvpro.android.backws.apis.response.SncfConnectAuthenticateResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * SNCF Connect account service, on the host given by the device property AUTH_URL. The first
 * argument of each call names the calling channel ("MBL") and is sent as the X-Client-Id header.
 * createAccount and search only report success or failure (HTTP status), no body is read.
 */
interface SncfConnectApi {
    /**
     * Authenticate
     *
     * @param clientId
     * @param username
     * @param password
     * @return [Single]<[SncfConnectAuthenticateResponse]>
     */
    @POST("json/authenticate")
    fun authenticate(@Header("X-Client-Id") clientId: kotlin.String, @Header("X-OpenAM-Username") username: kotlin.String, @Header("X-OpenAM-Password") password: kotlin.String): Single<SncfConnectAuthenticateResponse>

    /**
     * Create account
     *
     * @param clientId
     * @param request
     * @param redirectUri activation link target (optional)
     * @return [Completable]
     */
    @POST("api/accounts")
    fun createAccount(@Header("X-Client-Id") clientId: kotlin.String, @Body request: CreateAccountRequest, @Query("redirectUri") redirectUri: kotlin.String?): Completable

    /**
     * Search an account by e-mail
     *
     * @param clientId
     * @param authorization
     * @param request
     * @return [Completable]
     */
    @POST("api/accounts/search")
    fun search(@Header("X-Client-Id") clientId: kotlin.String, @Header("Authorization") authorization: kotlin.String, @Body request: SncfConnectSearchRequest): Completable

}
