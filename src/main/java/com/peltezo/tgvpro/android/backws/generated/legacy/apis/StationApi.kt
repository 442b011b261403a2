package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.StationTrainsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainCirculationResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Retrofit URL-encodes path values before substitution, e.g. a stationUic of "A B" becomes A%20B.
 * getTrainCirculation shares its X-Operation-ID and response type with
 * TrainApi.getTrainCirculation, but it is keyed by station instead of by date.
 */
interface StationApi {
    /**
     * Get arrivals Train on a station
     *
     * @param stationUic
     * @return [Single]<[StationTrainsResponse]>
     */
    @GET("stations/{stationUic}/arrivals")
    @Headers("X-Operation-ID: getStationArrivals")
    fun getStationArrivals(@Path("stationUic") stationUic: kotlin.String): Single<StationTrainsResponse>

    /**
     * Get departures Train on a station
     *
     * @param stationUic
     * @return [Single]<[StationTrainsResponse]>
     */
    @GET("stations/{stationUic}/departures")
    @Headers("X-Operation-ID: getStationDepartures")
    fun getStationDepartures(@Path("stationUic") stationUic: kotlin.String): Single<StationTrainsResponse>

    /**
     * Get train circulation
     *
     * @param stationUic
     * @param trainNumber
     * @return [Single]<[TrainCirculationResponse]>
     */
    @GET("stations/{stationUic}/trains/{trainNumber}")
    @Headers("X-Operation-ID: getTrainCirculation")
    fun getTrainCirculation(@Path("stationUic") stationUic: kotlin.String, @Path("trainNumber") trainNumber: kotlin.String): Single<TrainCirculationResponse>

}
