/*
 * Shared base of the request bodies. apiVersion defaults to 0 and appID to null until the caller
 * sets them.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public open class BaseRequest {
    @Json(name = "apiVersion")
    public var apiVersion: Int = 0
    @Json(name = "appID")
    public var appID: String? = null
}
