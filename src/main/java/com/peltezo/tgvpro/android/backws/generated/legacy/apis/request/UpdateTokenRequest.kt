/*
 * Sends the userID from UserRequest together with the newNotificationToken string.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

class UpdateTokenRequest : UserRequest() {

    @Json(name = "newNotificationToken")
    var newNotificationToken: String? = null
}
