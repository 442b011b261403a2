/*
 * Declares Retrofit POSTs for place autocomplete and place details. Each sends its request model
 * as the body with a fixed X-Operation-ID header and returns an RxJava Single. The replies decode
 * into their response models, so those models must match what place/autocomplete and place/details
 * return.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.AutoCompleteRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.PlaceDetailsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GoogleAutocompleteResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GooglePlaceResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PlaceApi {
    /**
     * Place autocomplete
     *
     * @param request
     * @return [Single]<[GoogleAutocompleteResponse]>
     */
    @Headers("X-Operation-ID: autocomplete")
    @POST("place/autocomplete")
    fun autocomplete(@Body request: AutoCompleteRequest): Single<GoogleAutocompleteResponse>

    /**
     * Place details
     *
     * @param request
     * @return [Single]<[GooglePlaceResponse]>
     */
    @Headers("X-Operation-ID: details")
    @POST("place/details")
    fun details(@Body request: PlaceDetailsRequest): Single<GooglePlaceResponse>

}
