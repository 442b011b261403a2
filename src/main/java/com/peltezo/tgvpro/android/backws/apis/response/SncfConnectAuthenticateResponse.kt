package com.peltezo.tgvpro.android.backws.apis.response

import com.squareup.moshi.Json as k_2

/**
 * Names sit on both the constructor parameter and the backing field; keep the two matching.
 */
class SncfConnectAuthenticateResponse(
    @k_2(name = "tokenId")
    @field:k_2(name = "tokenId")
    var tokenId: String? = null,
    @k_2(name = "successUrl")
    @field:k_2(name = "successUrl")
    var successUrl: String? = null)
