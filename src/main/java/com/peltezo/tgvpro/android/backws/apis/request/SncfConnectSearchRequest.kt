package com.peltezo.tgvpro.android.backws.apis.request

import com.squareup.moshi.Json

/**
 * Body of the SNCF Connect account search: the e-mail address to look up.
 */
class SncfConnectSearchRequest {

    @Json(name = "email")
    var email: String? = null
}
