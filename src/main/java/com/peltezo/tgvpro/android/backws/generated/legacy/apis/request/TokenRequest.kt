package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Open so other requests can extend it; it inherits userID from UserRequest.
 */
open class TokenRequest : UserRequest() {

    @k_2(name = "authenticationToken")
    var authenticationToken: String? = null
}
