/*
 * Models a JSON object holding an optional error and warning list, each property bound to its key
 * by a Moshi Json name.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * Both properties default to null, so a key absent from the JSON leaves its property null.
 */
data class CancelExchangeResponse(
    /**ErrorMessage --- The error message*/ @Json(name = "error") var error: ErrorMessage? = null,
    /**kotlin.collections.List<com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage> --- Warnings*/ @Json(name = "warnings") var warnings: kotlin.collections.List<WarningMessage>? = null
)
