/*
 * Open, so subclasses serialize userID together with authenticationToken.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

open class TokenRequest : UserRequest() {

    @Json(name = "authenticationToken")
    var authenticationToken: String? = null
}
