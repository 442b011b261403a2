package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.GLTrainStop
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2

/**
 * Unlike the other responses, results sit under itineraries as GLTrainStop items. Every property
 * defaults to null.
 */
data class TrainSearchByNumberResponse(
    @field:k_2(name = "error") @param:k_2(name = "error") var error: ErrorMessage? = null,
    @field:k_2(name = "warnings") @param:k_2(name = "warnings") var warnings: List<WarningMessage>? = null,
    @field:k_2(name = "itineraries") @param:k_2(name = "itineraries") var itineraries: List<GLTrainStop>? = null
)
