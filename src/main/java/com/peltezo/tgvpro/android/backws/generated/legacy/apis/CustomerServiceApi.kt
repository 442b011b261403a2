/*
 * Declares one Retrofit POST that sends a TrainStationServicesRequest as the body with a fixed
 * X-Operation-ID header. It returns an RxJava Single of the decoded station services reply. The
 * Single emits either one reply or one error.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TrainStationServicesRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainStationServicesResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CustomerServiceApi {
    /**
     * Get the services available in a train station
     *
     * @param request
     * @return [Single]<[TrainStationServicesResponse]>
     */
    @Headers("X-Operation-ID: trainStationServices")
    @POST("customerServices/trainStationServices")
    fun trainStationServices(@Body request: TrainStationServicesRequest): Single<TrainStationServicesResponse>

}
