/*
 * Extends TokenRequest with codeAuth and redirectUri strings, both null until set.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class ConnectAuthenticateRequest : TokenRequest() {
    @Json(name = "codeAuth")
    public var codeAuth: String? = null
    @Json(name = "redirectUri")
    public var redirectUri: String? = null
}
