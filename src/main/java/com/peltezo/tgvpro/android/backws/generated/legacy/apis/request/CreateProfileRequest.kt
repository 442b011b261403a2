package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class CreateProfileRequest : BaseRequest() {
    /**
     * Both setters are private, so code outside this class cannot assign them.
     */
    @k_2(name = "notificationToken")
    public var notificationToken: String? = null
        private set
    @k_2(name = "oldUserId")
    public var oldUserId: String? = null
        private set
}
