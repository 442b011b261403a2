/*
 * Request body that adds one placeId string, null until set, to the BaseRequest fields.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class PlaceDetailsRequest : BaseRequest() {
    @Json(name = "placeId")
    public var placeId: String? = null
}
