/*
 * Declares Retrofit POSTs for the photo module. One fetches permissions from an
 * ObtainPhotoModulePermissionsRequest, and the other fetches a token from a TokenRequest. Each
 * adds a fixed X-Operation-ID header and returns an RxJava Single of its decoded reply. Nothing
 * here ties the two calls together, so callers choose their order.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ObtainPhotoModulePermissionsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TokenRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ObtainPhotoModulePermissionsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ObtainPhotoModuleTokenResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The return type is the body model, not Response, so a network or non-2xx HTTP failure reaches
 * the subscriber as an error of the Single.
 */
interface NSDApi {
    /**
     * Get the photo module permissions
     *
     * @param request
     * @return [Single]<[ObtainPhotoModulePermissionsResponse]>
     */
    @Headers("X-Operation-ID: obtainPhotoModulePermissions")
    @POST("nsd/obtainPhotoModulePermissions")
    fun obtainPhotoModulePermissions(@Body request: ObtainPhotoModulePermissionsRequest): Single<ObtainPhotoModulePermissionsResponse>

    /**
     * Get the photo module token
     *
     * @param request
     * @return [Single]<[ObtainPhotoModuleTokenResponse]>
     */
    @Headers("X-Operation-ID: obtainPhotoModuleToken")
    @POST("nsd/obtainPhotoModuleToken")
    fun obtainPhotoModuleToken(@Body request: TokenRequest): Single<ObtainPhotoModuleTokenResponse>

}
