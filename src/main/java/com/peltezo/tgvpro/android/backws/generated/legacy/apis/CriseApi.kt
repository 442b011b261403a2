/*
 * Declares one Retrofit GET to fr/ws/crisis. It sends a fixed X-Operation-ID header and no body,
 * and returns an RxJava Single of the decoded crisis reply.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CrisisServiceResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers

interface CriseApi {
    /**
     * Get the crises
     *
     * @return [Single]<[CrisisServiceResponse]>
     */
    @GET("fr/ws/crisis")
    @Headers("X-Operation-ID: getCrises")
    fun getCrises(): Single<CrisisServiceResponse>

}
