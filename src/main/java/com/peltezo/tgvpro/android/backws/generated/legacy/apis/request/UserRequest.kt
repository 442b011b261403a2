package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Open base that adds userID to the BaseRequest fields; four request types here extend it.
 */
open class UserRequest : BaseRequest() {

    @k_2(name = "userID")
    var userID: String? = null
}
