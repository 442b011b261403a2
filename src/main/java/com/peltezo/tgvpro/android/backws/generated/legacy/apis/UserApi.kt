/*
 * Declares the user-profile endpoints as a Retrofit interface returning RxJava Singles, each
 * POSTing a JSON body under user/ with a fixed X-Operation-ID header.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CreateProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ModifyProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CreateProfileResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ModifyProfileResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    @POST("user/createProfile")
    @Headers("X-Operation-ID: createProfile")
    fun createProfile(@Body request: CreateProfileRequest): Single<CreateProfileResponse>

    @POST("user/modifyProfile")
    @Headers("X-Operation-ID: modifyProfile")
    fun modifyProfile(
        @Body request: ModifyProfileRequest,
        @Query("updateRCU") updateRCU: Boolean?,
        @Query("forceActivationKeyResend") forceActivationKeyResend: Boolean?
    ): Single<ModifyProfileResponse>

}
