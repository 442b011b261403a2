package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Adds tokenAcw and tokenOpenAm to what TokenRequest already holds.
 */
@Suppress("UNUSED")
public class ObtainPhotoModulePermissionsRequest : TokenRequest() {
    @k_2(name = "loyaltyNumber")
    public var loyaltyNumber: String? = null
    @k_2(name = "tokenAcw")
    public var tokenAcw: String? = null
    @k_2(name = "tokenOpenAm")
    public var tokenOpenAm: String? = null
}
