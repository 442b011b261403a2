/*
 * Models the JSON body of a logout reply, which carries only an optional error and optional
 * warnings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * Both properties default to null, so a key absent from the JSON leaves its property null.
 */
data class ConnectLogoutResponse(
    /* Error of the response. */
    @Json(name = "error") var error: ErrorMessage? = null,
    /* Warning of the response. */
    @Json(name = "warnings") var warnings: List<WarningMessage>? = null
)
