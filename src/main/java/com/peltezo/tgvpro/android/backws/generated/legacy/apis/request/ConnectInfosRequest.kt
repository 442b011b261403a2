/*
 * Extends TokenRequest with a single hashImage string, which is null until set.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class ConnectInfosRequest : TokenRequest() {
    @Json(name = "hashImage")
    public var hashImage: String? = null
}
