package com.peltezo.tgvpro.android.backws.generated.api

import com.peltezo.tgvpro.android.backws.generated.model.CreateUserRequest
import com.peltezo.tgvpro.android.backws.generated.model.CreateUserResponse
import com.peltezo.tgvpro.android.backws.generated.model.LoginRequest
import com.peltezo.tgvpro.android.backws.generated.model.LogoutRequest
import com.peltezo.tgvpro.android.backws.generated.model.LogoutResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * login is the only method here declared to return Completable rather than a Single of a response type, so no
 * reply body is typed for it. create may be called with no argument.
 */
interface UserControllerApi {
    /**
     * Create user
     *
     * @param createUserRequest  (optional)
     * @return [Single]<[CreateUserResponse]>
     */
    @POST("user/create")
    fun create(@Body createUserRequest: CreateUserRequest? = null): Single<CreateUserResponse>

    /**
     * Login
     *
     * @param loginRequest
     * @return [Completable]
     */
    @POST("user/login")
    fun login(@Body loginRequest: LoginRequest?): Completable

    /**
     * Logout
     *
     * @param logoutRequest
     * @return [Single]<[LogoutResponse]>
     */
    @POST("user/logout")
    fun logout(@Body logoutRequest: LogoutRequest?): Single<LogoutResponse>

}
