/*
 * Body for travel/cancelExchange: it identifies the exchange by conversationID and sends
 * withPlacement, which defaults to false.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class CancelExchangeRequest : BaseRequest() {
    @Json(name = "conversationID")
    public var conversationID: String? = null
    @Json(name = "withPlacement")
    public var withPlacement: Boolean = false
}
