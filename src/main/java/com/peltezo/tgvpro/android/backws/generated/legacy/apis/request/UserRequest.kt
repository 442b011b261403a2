/*
 * Open base that adds a nullable userID to BaseRequest for its subclasses.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

open class UserRequest : BaseRequest() {

    @Json(name = "userID")
    var userID: String? = null
}
