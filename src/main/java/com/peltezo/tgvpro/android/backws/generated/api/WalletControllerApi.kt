/*
 * Declares one Retrofit POST to wallet/fid that sends a WalletFidRequest and returns a Single of
 * byte arrays. The converter must decode that list type.
 */
package com.peltezo.tgvpro.android.backws.generated.api

import com.peltezo.tgvpro.android.backws.generated.model.WalletFidRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface WalletControllerApi {
    /**
     * Get FID Pass
     *
     * @param walletFidRequest
     * @return [Single]<[kotlin.collections.List]<[kotlin.ByteArray]>>
     */
    @POST("wallet/fid")
    fun getFidPass(@Body walletFidRequest: WalletFidRequest?): Single<kotlin.collections.List<kotlin.ByteArray>>

}
