package com.peltezo.tgvpro.android.backws.generated.api

import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleReponse
import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleRequest
import com.peltezo.tgvpro.android.backws.generated.model.PropertiesResponse
import com.peltezo.tgvpro.android.backws.generated.model.VersionsRequest
import com.peltezo.tgvpro.android.backws.generated.model.VersionsResponse

import io.reactivex.Single as x

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path. Only
 * properties is a GET; the other two send their request object as the body.
 */
interface ConfigControllerApi {
    /**
     * Get config properties
     *
     * @return [x]<[PropertiesResponse]>
     */
    @GET("config/properties")
    fun properties(): x<PropertiesResponse>

    /**
     * Get the feature toggles
     *
     * @param featureToggleRequest
     * @return [x]<[FeatureToggleReponse]>
     */
    @POST("config/featuretoggles")
    fun featureToggles(@Body featureToggleRequest: FeatureToggleRequest?): x<FeatureToggleReponse>

    /**
     * Get versions
     *
     * @param versionsRequest
     * @return [x]<[VersionsResponse]>
     */
    @POST("config/versions")
    fun versions(@Body versionsRequest: VersionsRequest?): x<VersionsResponse>

}
