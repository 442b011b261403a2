/*
 * Models a JSON object holding an optional error and warning list plus the authenticationToken and
 * idToken strings, each bound to its Moshi Json key.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * All four properties default to null, so callers must check both tokens before use; as vars they
 * can be reassigned after parsing.
 */
data class ConnectAuthenticateResponse(
    /**ErrorMessage --- The error message*/ @Json(name = "error") var error: ErrorMessage? = null,
    /**kotlin.collections.List<com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage> --- Warnings*/ @Json(name = "warnings") var warnings: kotlin.collections.List<WarningMessage>? = null, /**kotlin.String --- Authentication token*/ @Json(name = "authenticationToken") var authenticationToken: kotlin.String? = null, /**kotlin.String --- ID token*/ @Json(name = "idToken") var idToken: kotlin.String? = null
)
