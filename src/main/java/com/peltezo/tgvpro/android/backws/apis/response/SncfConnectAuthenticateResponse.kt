/*
 * Holds a token id and a success URL decoded from an authenticate reply; both stay null when
 * absent.
 */
package com.peltezo.tgvpro.android.backws.apis.response

import com.squareup.moshi.Json

class SncfConnectAuthenticateResponse(
    @Json(name = "tokenId")
    @field:Json(name = "tokenId")
    var tokenId: String? = null,
    @Json(name = "successUrl")
    @field:Json(name = "successUrl")
    var successUrl: String? = null)
