package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

import java.util.Date

@Suppress("UNUSED")
public class PnrInformationRequest : BaseRequest() {
    /**
     * Held as a mutable java.util.Date, unlike the Long and String exchange dates in other
     * requests.
     */
    @k_2(name = "departureDate")
    public var departureDate: Date? = null
    @k_2(name = "name")
    public var name: String? = null
    @k_2(name = "reference")
    public var reference: String? = null
    @k_2(name = "trainNumber")
    public var trainNumber: String? = null
}
