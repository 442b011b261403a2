package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class CreateProfileRequest : BaseRequest() {
    /**
     * Both setters are private, so code outside this class cannot assign them.
     */
    @Json(name = "notificationToken")
    public var notificationToken: String? = null
        private set
    @Json(name = "oldUserId")
    public var oldUserId: String? = null
        private set
}
