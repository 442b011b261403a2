package com.peltezo.tgvpro.android.backws.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Body of the SNCF Connect account search: the e-mail address to look up.
 */
class SncfConnectSearchRequest {

    @k_2(name = "email")
    var email: String? = null
}
