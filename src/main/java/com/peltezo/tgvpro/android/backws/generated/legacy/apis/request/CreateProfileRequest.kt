/*
 * Body for user/createProfile. It adds notificationToken and oldUserId to the BaseRequest fields,
 * and both default to null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class CreateProfileRequest : BaseRequest() {
    @Json(name = "notificationToken")
    public var notificationToken: String? = null
    @Json(name = "oldUserId")
    public var oldUserId: String? = null
}
