package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class ExchangeProposalsRequest : BaseRequest() {
    /**
     * A Long defaulting to 0L, whereas QuoteExchangeRequest takes exchangeDate as a String.
     */
    @k_2(name = "exchangeDate")
    public var exchangeDate: Long = 0L
    @k_2(name = "name")
    public var name: String? = null
    @k_2(name = "passengersID")
    public var passengersID: List<String>? = null
    @k_2(name = "pnrReference")
    public var pnrReference: String? = null
    @k_2(name = "segmentsID")
    public var segmentsID: List<Int>? = null
}
