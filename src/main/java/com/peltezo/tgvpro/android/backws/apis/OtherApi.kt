package com.peltezo.tgvpro.android.backws.apis

import com.peltezo.tgvpro.android.backws.apis.response.MitanixChatResponse

import io.reactivex.Single as x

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
     * @return [x]<[ResponseBody]>
     */
    @GET
    fun barCarteImageService(@Url url: kotlin.String): x<ResponseBody>

    /**
     * FAQ page (HTML)
     *
     * @param url absolute url of the page
     * @return [x]<[ResponseBody]>
     */
    @GET
    fun faq(@Url url: kotlin.String): x<ResponseBody>

    /**
     * Chat status
     *
     * @param url absolute url of the status
     * @return [x]<[MitanixChatResponse]>
     */
    @GET
    fun mitanixChat(@Url url: kotlin.String): x<MitanixChatResponse>

}
