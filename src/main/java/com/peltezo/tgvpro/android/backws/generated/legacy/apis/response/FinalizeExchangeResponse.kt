/*
 * Models the reply to finalizing an exchange: a single journey object plus the usual optional
 * error and warnings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.FinalizeExchangeJourney
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * Each JSON key is fixed by its Json annotation, so renaming a property here does not change the
 * key it reads.
 */
data class FinalizeExchangeResponse(
    /* Error of the response. */
    @Json(name = "error") var error: ErrorMessage? = null,
    /* Warning of the response. */
    @Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @Json(name = "journey") var journey: FinalizeExchangeJourney? = null
)
