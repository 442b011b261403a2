/*
 * Holds the parsed reply to a photo module token request: an optional error, warnings and two
 * token strings, each read by Moshi from the JSON key named in its annotation.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * Every field defaults to null, so a body that lacks a key, or an error body without tokens, still
 * parses.
 */
data class ObtainPhotoModuleTokenResponse(

    /* Error message when there is one */
    @Json(name = "error")
    var error: ErrorMessage? = null,

    /* Warnings */
    @Json(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    /* secu token */
    @Json(name = "tokenOpenAm")
    var tokenOpenAm: String? = null,

    @Json(name = "idToken")
    var idToken: String? = null
    ) {

    }
