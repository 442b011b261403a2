package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class CancelExchangeRequest : BaseRequest() {
    @k_2(name = "conversationID")
    public var conversationID: String? = null
    /**
     * Defaults to false, so the non-placement variant is assumed unless set.
     */
    @k_2(name = "withPlacement")
    public var withPlacement: Boolean = false
}
