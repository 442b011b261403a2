/*
 * Declares one Retrofit POST to travel/wifi that sends a WifiRequest as the body and returns an
 * RxJava Single of the decoded WifiResponse.
 */
package com.peltezo.tgvpro.android.backws.generated.api

import com.peltezo.tgvpro.android.backws.generated.model.WifiRequest
import com.peltezo.tgvpro.android.backws.generated.model.WifiResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface TravelControllerApi {
    /**
     * Wi-fi
     *
     * @param wifiRequest
     * @return [Single]<[WifiResponse]>
     */
    @POST("travel/wifi")
    fun wifi(@Body wifiRequest: WifiRequest?): Single<WifiResponse>

}
