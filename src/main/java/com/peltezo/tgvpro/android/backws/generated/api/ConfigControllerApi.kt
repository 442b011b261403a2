/*
 * Declares a Retrofit service for configuration: a GET for properties, and POSTs for feature
 * toggles and versions that send their request object as the JSON body. Each call returns an
 * RxJava Single, so nothing is sent until it is subscribed, and the reply is decoded into the
 * matching response model. Paths are relative, so the base URL of the Retrofit instance supplies
 * the host.
 */
package com.peltezo.tgvpro.android.backws.generated.api

import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleReponse
import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleRequest
import com.peltezo.tgvpro.android.backws.generated.model.PropertiesResponse
import com.peltezo.tgvpro.android.backws.generated.model.VersionsRequest
import com.peltezo.tgvpro.android.backws.generated.model.VersionsResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * A Retrofit instance builds the implementation of this interface, and its converter must handle
 * these request and response types.
 */
interface ConfigControllerApi {
    /**
     * Get config properties
     *
     * @return [Single]<[PropertiesResponse]>
     */
    @GET("config/properties")
    fun properties(): Single<PropertiesResponse>

    /**
     * Get the feature toggles
     *
     * @param featureToggleRequest
     * @return [Single]<[FeatureToggleReponse]>
     */
    @POST("config/featuretoggles")
    fun featureToggles(@Body featureToggleRequest: FeatureToggleRequest?): Single<FeatureToggleReponse>

    /**
     * Get versions
     *
     * @param versionsRequest
     * @return [Single]<[VersionsResponse]>
     */
    @POST("config/versions")
    fun versions(@Body versionsRequest: VersionsRequest?): Single<VersionsResponse>

}
