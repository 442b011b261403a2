/*
 * Declares the travel endpoints as a Retrofit interface: each method POSTs a JSON body to a path
 * under travel/ and returns an RxJava Single that emits the decoded response or fails with an
 * error. Every call also sends a fixed X-Operation-ID header that matches its method name. The
 * exchange calls share booking fields such as pnrReference, passengersID and segmentsID, and both
 * cancelExchange and finalizeExchange carry a conversationID and a withPlacement flag.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ExchangeProposalsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.FinalizeExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeWithPlacementRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CancelExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CancelResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ExchangeProposalsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.FinalizeExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.QuoteExchangeResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime, and these paths are relative, so the base URL
 * given to the Retrofit builder must end with a slash.
 */
interface TravelApi {
    /**
     * Calling a method only builds the Single. The HTTP request runs on subscription, and a
     * non-2xx status arrives as an error rather than as a response.
     */
    @POST("travel/cancel")
    @Headers("X-Operation-ID: cancel")
    fun cancel(@Body request: CancelRequest): Single<CancelResponse>

    @POST("travel/cancelExchange")
    @Headers("X-Operation-ID: cancelExchange")
    fun cancelExchange(@Body request: CancelExchangeRequest): Single<CancelExchangeResponse>

    @POST("travel/exchangeProposals")
    @Headers("X-Operation-ID: exchangeProposals")
    fun exchangeProposals(@Body request: ExchangeProposalsRequest): Single<ExchangeProposalsResponse>

    @POST("travel/finalizeExchange")
    @Headers("X-Operation-ID: finalizeExchange")
    fun finalizeExchange(@Body request: FinalizeExchangeRequest): Single<FinalizeExchangeResponse>

    @POST("travel/quoteExchange")
    @Headers("X-Operation-ID: quoteExchange")
    fun quoteExchange(@Body request: QuoteExchangeRequest): Single<QuoteExchangeResponse>

    /**
     * Returns the same QuoteExchangeResponse type as quoteExchange, so both quotes are handled
     * alike. Only the path, the header and the request type differ.
     */
    @POST("travel/quoteExchangeWithPlacement")
    @Headers("X-Operation-ID: quoteExchangeWithPlacement")
    fun quoteExchangeWithPlacement(@Body request: QuoteExchangeWithPlacementRequest): Single<QuoteExchangeResponse>

}
