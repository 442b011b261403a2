/*
 * Declares Retrofit POSTs for authenticate, user infos and logout. Each posts its request model as
 * the JSON body, adds a fixed X-Operation-ID header, and returns an RxJava Single of the decoded
 * reply. Logout takes the shared TokenRequest type, which NSDApi also uses for
 * obtainPhotoModuleToken.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectAuthenticateRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectInfosRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TokenRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectAuthenticateResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectInfosResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectLogoutResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Request bodies here are non-null Kotlin types, so a caller cannot pass null at compile time. The
 * generated controller interfaces use nullable bodies instead.
 */
interface ConnectApi {
    /**
     * Authenticate a user
     *
     * @param request
     * @return [Single]<[ConnectAuthenticateResponse]>
     */
    @Headers("X-Operation-ID: authenticate")
    @POST("connect/authenticate")
    fun authenticate(@Body request: ConnectAuthenticateRequest): Single<ConnectAuthenticateResponse>

    /**
     * Get user information
     *
     * @param request
     * @return [Single]<[ConnectInfosResponse]>
     */
    @Headers("X-Operation-ID: infos")
    @POST("connect/infos")
    fun infos(@Body request: ConnectInfosRequest): Single<ConnectInfosResponse>

    /**
     * Log the user out
     *
     * @param request
     * @return [Single]<[ConnectLogoutResponse]>
     */
    @Headers("X-Operation-ID: logout")
    @POST("connect/logout")
    fun logout(@Body request: TokenRequest): Single<ConnectLogoutResponse>

}
