package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Extends TokenRequest and adds only hashImage.
 */
@Suppress("UNUSED")
public class ConnectInfosRequest : TokenRequest() {
    @k_2(name = "hashImage")
    public var hashImage: String? = null
}
