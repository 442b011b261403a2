package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Disturbance
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainCirculationEnd
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainStop
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * Each property carries the same Json name on its field and its constructor parameter, so a rename
 * must change both. All seven default to null, so origin, destination and stops may all be absent
 * at once.
 */
data class TrainCirculationResponse(
    @field:Json(name = "error") @param:Json(name = "error") var error: ErrorMessage? = null,
    @field:Json(name = "warnings") @param:Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @field:Json(name = "trainNumber") @param:Json(name = "trainNumber") var trainNumber: String? = null,
    @field:Json(name = "origin") @param:Json(name = "origin") var origin: TrainCirculationEnd? = null,
    @field:Json(name = "destination") @param:Json(name = "destination") var destination: TrainCirculationEnd? = null,
    @field:Json(name = "disturbances") @param:Json(name = "disturbances") var disturbances: List<Disturbance>? = null,
    @field:Json(name = "stops") @param:Json(name = "stops") var stops: List<TrainStop>? = null
)
