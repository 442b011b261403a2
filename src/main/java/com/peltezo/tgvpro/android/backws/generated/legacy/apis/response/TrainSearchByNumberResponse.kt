/*
 * Models the JSON reply of a search by train number. The matching itineraries arrive as a list of
 * GLTrainStop, next to an optional error and warnings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.GLTrainStop
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * All three properties are mutable and nullable with null defaults, so a reply holding only an
 * error leaves itineraries null rather than empty.
 */
data class TrainSearchByNumberResponse(
    @field:Json(name = "error") @param:Json(name = "error") var error: ErrorMessage? = null,
    @field:Json(name = "warnings") @param:Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @field:Json(name = "itineraries") @param:Json(name = "itineraries") var itineraries: List<GLTrainStop>? = null
)
