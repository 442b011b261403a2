/*
 * Body for travel/quoteExchange. It has the same booking fields as ExchangeProposalsRequest plus
 * accessProExchange, which defaults to false.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class QuoteExchangeRequest : BaseRequest() {
    @Json(name = "accessProExchange")
    public var accessProExchange: Boolean = false
    /**
     * exchangeDate is a String here rather than the Long used by ExchangeProposalsRequest, so the
     * caller must format the date as text for this call.
     */
    @Json(name = "exchangeDate")
    public var exchangeDate: String? = null
    @Json(name = "name")
    public var name: String? = null
    @Json(name = "passengersID")
    public var passengersID: List<String>? = null
    @Json(name = "pnrReference")
    public var pnrReference: String? = null
    @Json(name = "segmentsID")
    public var segmentsID: List<Int>? = null
}
