package com.peltezo.tgvpro.android.backws.generated.api

import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsResponse
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsResponse
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsTempsReelRequest

import io.reactivex.Single as x

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Both trajets calls return SynchroTrajetsResponse, so real-time and regular results can share the
 * same handling; only the request type and path differ. Unlike the legacy interfaces, no
 * X-Operation-ID header is sent.
 */
interface SynchroControllerApi {
    /**
     * Fetch justificatifs
     *
     * @param synchroJustificatifsRequest
     * @return [x]<[SynchroJustificatifsResponse]>
     */
    @POST("synchro/justificatifs")
    fun fetchJustificatifs(@Body synchroJustificatifsRequest: SynchroJustificatifsRequest?): x<SynchroJustificatifsResponse>

    /**
     * Fetch trajets
     *
     * @param synchroTrajetsRequest
     * @return [x]<[SynchroTrajetsResponse]>
     */
    @POST("synchro/trajets")
    fun fetchTrajets(@Body synchroTrajetsRequest: SynchroTrajetsRequest?): x<SynchroTrajetsResponse>

    /**
     * Fetch real-time trajets
     *
     * @param synchroTrajetsTempsReelRequest
     * @return [x]<[SynchroTrajetsResponse]>
     */
    @POST("synchro/trajets/tempsreel")
    fun fetchTrajetsTempsReel(@Body synchroTrajetsTempsReelRequest: SynchroTrajetsTempsReelRequest?): x<SynchroTrajetsResponse>

}
