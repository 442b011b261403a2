package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Extends TokenRequest, so it carries those fields as well as these two.
 */
@Suppress("UNUSED")
public class ConnectAuthenticateRequest : TokenRequest() {
    @k_2(name = "codeAuth")
    public var codeAuth: String? = null
    @k_2(name = "redirectUri")
    public var redirectUri: String? = null
}
