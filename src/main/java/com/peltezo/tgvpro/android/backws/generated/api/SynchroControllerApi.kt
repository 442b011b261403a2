/*
 * Declares Retrofit POSTs that fetch justificatifs, trajets and real-time trajets. Each posts its
 * request model as the body and returns an RxJava Single of the decoded reply. Both trajets calls
 * decode into SynchroTrajetsResponse, so code reading either reply can treat them alike. The
 * real-time call differs only in its path and request type.
 */
package com.peltezo.tgvpro.android.backws.generated.api

import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsResponse
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsResponse
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsTempsReelRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths are relative, so the configured base URL supplies the host. A path starting with a slash
 * would drop any path segment of that base.
 */
interface SynchroControllerApi {
    /**
     * Fetch justificatifs
     *
     * @param synchroJustificatifsRequest
     * @return [Single]<[SynchroJustificatifsResponse]>
     */
    @POST("synchro/justificatifs")
    fun fetchJustificatifs(@Body synchroJustificatifsRequest: SynchroJustificatifsRequest?): Single<SynchroJustificatifsResponse>

    /**
     * Fetch trajets
     *
     * @param synchroTrajetsRequest
     * @return [Single]<[SynchroTrajetsResponse]>
     */
    @POST("synchro/trajets")
    fun fetchTrajets(@Body synchroTrajetsRequest: SynchroTrajetsRequest?): Single<SynchroTrajetsResponse>

    /**
     * Fetch real-time trajets
     *
     * @param synchroTrajetsTempsReelRequest
     * @return [Single]<[SynchroTrajetsResponse]>
     */
    @POST("synchro/trajets/tempsreel")
    fun fetchTrajetsTempsReel(@Body synchroTrajetsTempsReelRequest: SynchroTrajetsTempsReelRequest?): Single<SynchroTrajetsResponse>

}
