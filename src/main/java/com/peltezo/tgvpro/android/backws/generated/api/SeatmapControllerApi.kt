package com.peltezo.tgvpro.android.backws.generated.api

import io.reactivex.Single

import org.threeten.bp.OffsetDateTime

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * compute uses the same path and query names as SeatMapApi.compute, but puts trainNumber first.
 * showPlacements repeats seatNumbers per element, e.g. ["12","14"] gives
 * seatNumbers=12&seatNumbers=14; null leaves it out.
 */
interface SeatmapControllerApi {
    /**
     * Compute placements
     *
     * @param trainNumber
     * @param departureDate
     * @param originStationCode
     * @param destinationStationCode
     * @return [Single]<[kotlin.String]>
     */
    @GET("seatmap/compute")
    fun compute(@Query("trainNumber") trainNumber: kotlin.String, @Query("departureDate") departureDate: OffsetDateTime, @Query("originStationCode") originStationCode: kotlin.String, @Query("destinationStationCode") destinationStationCode: kotlin.String): Single<kotlin.String>

    /**
     * Show placements
     *
     * @param marketingCarrierRef
     * @param tcn
     * @param trainNumber
     * @param seatNumbers  (optional)
     * @return [Single]<[kotlin.String]>
     */
    @GET("seatmap/visualization")
    fun showPlacements(@Query("marketingCarrierRef") marketingCarrierRef: kotlin.String, @Query("tcn") tcn: kotlin.String, @Query("trainNumber") trainNumber: kotlin.String, @Query("seatNumbers") seatNumbers: kotlin.collections.List<kotlin.String>? = null): Single<kotlin.String>

}
