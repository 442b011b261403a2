package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2

/**
 * Every property defaults to null, so a key absent from the payload leaves it null; check both
 * tokens before use.
 */
data class ObtainPhotoModuleTokenResponse(

    /* Error message when there is one */
    @k_2(name = "error")
    var error: ErrorMessage? = null,

    /* Warnings */
    @k_2(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    /* secu token */
    @k_2(name = "tokenOpenAm")
    var tokenOpenAm: String? = null,

    @k_2(name = "idToken")
    var idToken: String? = null
    ) {

    }
