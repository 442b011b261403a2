package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public open class BaseRequest {
    /**
     * Defaults to 0 until a caller sets it, and every subclass inherits it.
     */
    @k_2(name = "apiVersion")
    public var apiVersion: Int = 0
    @k_2(name = "appID")
    public var appID: String? = null
}
