package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Extends UserRequest, not TokenRequest, so it has no authenticationToken field.
 */
class UpdateTokenRequest : UserRequest() {

    @k_2(name = "newNotificationToken")
    var newNotificationToken: String? = null
}
