package com.peltezo.tgvpro.android.backws.apis

import com.peltezo.tgvpro.android.backws.apis.response.MitanixChatResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Calls on absolute urls given by the caller (static bar menu images, FAQ pages, chat status), so
 * the base url of the Retrofit instance is not used.
 */
interface OtherApi {
    /**
     * Bar menu image
     *
     * @param url absolute url of the image
     * @return [Single]<[ResponseBody]>
     */
    @GET
    fun barCarteImageService(@Url url: kotlin.String): Single<ResponseBody>

    /**
     * FAQ page (HTML)
     *
     * @param url absolute url of the page
     * @return [Single]<[ResponseBody]>
     */
    @GET
    fun faq(@Url url: kotlin.String): Single<ResponseBody>

    /**
     * Chat status
     *
     * @param url absolute url of the status
     * @return [Single]<[MitanixChatResponse]>
     */
    @GET
    fun mitanixChat(@Url url: kotlin.String): Single<MitanixChatResponse>

}
