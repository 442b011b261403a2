package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import io.reactivex.Single

import org.threeten.bp.OffsetDateTime

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * This calls the same paths as SeatmapControllerApi, but query order follows parameter order, so
 * departureDate comes first here. seatNumbers is a required array, with each element sent as its
 * own query parameter, unlike the optional list there.
 */
interface SeatMapApi {
    /**
     * Compute the seat map of a train
     *
     * @param departureDate
     * @param originStationCode
     * @param destinationStationCode
     * @param trainNumber
     * @return [Single]<[String]>
     */
    @Headers("X-Operation-ID: compute")
    @GET("seatmap/compute")
    fun compute(@Query("departureDate") departureDate: OffsetDateTime, @Query("originStationCode") originStationCode: kotlin.String, @Query("destinationStationCode") destinationStationCode: kotlin.String, @Query("trainNumber") trainNumber: kotlin.String): Single<kotlin.String>

    /**
     * Seat map visualization
     *
     * @param marketingCarrierRef
     * @param seatNumbers
     * @param tcn
     * @param trainNumber
     * @return [Single]<[String]>
     */
    @Headers("X-Operation-ID: visualization")
    @GET("seatmap/visualization")
    fun visualization(@Query("marketingCarrierRef") marketingCarrierRef: kotlin.String, @Query("seatNumbers") seatNumbers: kotlin.Array<kotlin.String>, @Query("tcn") tcn: kotlin.String, @Query("trainNumber") trainNumber: kotlin.String): Single<kotlin.String>

}
