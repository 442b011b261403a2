/*
 * Declares Retrofit POSTs for application content and module state. Both take the same BaseRequest
 * body and return an RxJava Single of their response model. Each method sends a fixed
 * X-Operation-ID header naming the operation; the Headers annotation adds it to that request only.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.BaseRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GetContentResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ModulesStateResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApplicationApi {
    /**
     * Get the application content
     *
     * @param request
     * @return [Single]<[GetContentResponse]>
     */
    @Headers("X-Operation-ID: getContent")
    @POST("application/content")
    fun getContent(@Body request: BaseRequest): Single<GetContentResponse>

    /**
     * Get the state of the modules
     *
     * @param request
     * @return [Single]<[ModulesStateResponse]>
     */
    @Headers("X-Operation-ID: modulesState")
    @POST("application/modulesState")
    fun modulesState(@Body request: BaseRequest): Single<ModulesStateResponse>

}
