/*
 * Holds a decoded train-stops reply. Each of the error, warnings and stops properties is read from
 * the JSON key named in its Moshi Json annotation.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TRTrainStop
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * Every property defaults to null, so an empty JSON object decodes with all three absent, and
 * stops must be null-checked.
 */
data class TRTrainStopsResponse(
    @field:Json(name = "error") @param:Json(name = "error") var error: ErrorMessage? = null,
    @field:Json(name = "warnings") @param:Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @field:Json(name = "stops") @param:Json(name = "stops") var stops: List<TRTrainStop>? = null
)
