package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Also carries apiVersion and appID, inherited from BaseRequest.
 */
@Suppress("UNUSED")
public class AutoCompleteRequest : BaseRequest() {
    @k_2(name = "query")
    public var query: String? = null
}
