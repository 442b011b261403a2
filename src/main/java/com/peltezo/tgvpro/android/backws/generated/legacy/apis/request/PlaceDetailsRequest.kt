package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class PlaceDetailsRequest : BaseRequest() {
    /**
     * The only field added to BaseRequest's apiVersion and appID.
     */
    @k_2(name = "placeId")
    public var placeId: String? = null
}
