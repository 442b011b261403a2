package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class QuoteExchangeRequest : BaseRequest() {
    @k_2(name = "accessProExchange")
    public var accessProExchange: Boolean = false
    /**
     * A String here, while ExchangeProposalsRequest uses a Long, so the same date needs converting
     * between the two calls.
     */
    @k_2(name = "exchangeDate")
    public var exchangeDate: String? = null
    @k_2(name = "name")
    public var name: String? = null
    @k_2(name = "passengersID")
    public var passengersID: List<String>? = null
    @k_2(name = "pnrReference")
    public var pnrReference: String? = null
    @k_2(name = "segmentsID")
    public var segmentsID: List<Int>? = null
}
