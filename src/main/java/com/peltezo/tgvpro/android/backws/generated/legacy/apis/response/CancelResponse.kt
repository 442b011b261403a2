/*
 * Models a JSON object holding an optional error, a warning list and a finalization limit date,
 * each bound to its key by a Moshi Json name.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * The date is a threetenbp ZonedDateTime, which Moshi parses only with a matching registered
 * adapter; absent keys stay null.
 */
data class CancelResponse(
    /**ErrorMessage --- The error message*/ @Json(name = "error") var error: ErrorMessage? = null,
    /**kotlin.collections.List<com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage> --- Warnings*/ @Json(name = "warnings") var warnings: kotlin.collections.List<WarningMessage>? = null, /**Date limite de finalisation*/ @Json(name = "finalizationLimitDate") var finalizationLimitDate: ZonedDateTime? = null
)
