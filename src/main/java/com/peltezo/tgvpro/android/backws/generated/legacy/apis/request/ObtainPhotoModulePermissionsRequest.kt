/*
 * Extends TokenRequest with loyaltyNumber and two more token strings, tokenAcw and tokenOpenAm.
 * Each stays null until the caller sets it.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class ObtainPhotoModulePermissionsRequest : TokenRequest() {
    @Json(name = "loyaltyNumber")
    public var loyaltyNumber: String? = null
    @Json(name = "tokenAcw")
    public var tokenAcw: String? = null
    @Json(name = "tokenOpenAm")
    public var tokenOpenAm: String? = null
}
