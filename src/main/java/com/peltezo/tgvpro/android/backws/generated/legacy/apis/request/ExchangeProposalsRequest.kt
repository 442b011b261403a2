/*
 * Body for travel/exchangeProposals: it identifies the booking by pnrReference and name, with
 * passenger and segment ID lists. Here exchangeDate is a Long defaulting to 0, unlike the String
 * exchangeDate in QuoteExchangeRequest.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class ExchangeProposalsRequest : BaseRequest() {
    @Json(name = "exchangeDate")
    public var exchangeDate: Long = 0L
    @Json(name = "name")
    public var name: String? = null
    @Json(name = "passengersID")
    public var passengersID: List<String>? = null
    @Json(name = "pnrReference")
    public var pnrReference: String? = null
    @Json(name = "segmentsID")
    public var segmentsID: List<Int>? = null
}
