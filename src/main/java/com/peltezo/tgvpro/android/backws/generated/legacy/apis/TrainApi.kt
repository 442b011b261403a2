/*
 * Declares Retrofit calls about trains: a GET for one train's circulation on a date, and POSTs for
 * stations, train stops and search by train number. The GET puts the train number and date in the
 * path and the two station UICs in the query, while each POST sends its request model as the body.
 * Every method adds a fixed X-Operation-ID header and returns an RxJava Single of its decoded
 * reply. getTrainCirculation shares its response type and header value with the method of the same
 * name in StationApi, though the paths differ.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.StationsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TRTrainStopsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TrainSearchByNumberRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.StationsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TRTrainStopsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainCirculationResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainSearchByNumberResponse

import io.reactivex.Single

import org.threeten.bp.LocalDate

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit drops a null departureStationUic or arrivalStationUic from the query, so the URL
 * carries only the UICs that are set. Unless a string converter is registered, the LocalDate path
 * value is written with toString, which gives the ISO year-month-day form.
 */
interface TrainApi {
    /**
     * Get train circulation
     *
     * @param trainNumber
     * @param circulationDate
     * @param departureStationUic
     * @param arrivalStationUic
     * @return [Single]<[TrainCirculationResponse]>
     */
    @Headers("X-Operation-ID: getTrainCirculation")
    @GET("trains/{trainNumber}/circulations/{circulationDate}")
    fun getTrainCirculation(@Path("trainNumber") trainNumber: kotlin.String, @Path("circulationDate") circulationDate: LocalDate, @Query("departureStationUic") departureStationUic: kotlin.String?, @Query("arrivalStationUic") arrivalStationUic: kotlin.String?): Single<TrainCirculationResponse>

    /**
     * Get train stations
     *
     * @param request
     * @return [Single]<[StationsResponse]>
     */
    @Headers("X-Operation-ID: stations")
    @POST("train/stations")
    fun stations(@Body request: StationsRequest): Single<StationsResponse>

    /**
     * Get the stops of a train
     *
     * @param request
     * @return [Single]<[TRTrainStopsResponse]>
     */
    @Headers("X-Operation-ID: trTrainStops")
    @POST("train/trTrainStops")
    fun trTrainStops(@Body request: TRTrainStopsRequest): Single<TRTrainStopsResponse>

    /**
     * Search trains by number
     *
     * @param request
     * @return [Single]<[TrainSearchByNumberResponse]>
     */
    @Headers("X-Operation-ID: trainSearchByNumber")
    @POST("train/trainSearchByNumber")
    fun trainSearchByNumber(@Body request: TrainSearchByNumberRequest): Single<TrainSearchByNumberResponse>

}
