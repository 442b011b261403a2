package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Disturbance
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainCirculationEnd
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainStop
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2

/**
 * Each property carries the same k_2 name on its field and its constructor parameter, so a rename
 * must change both. All seven default to null, so origin, destination and stops may all be absent
 * at once.
 */
data class TrainCirculationResponse(
    @field:k_2(name = "error") @param:k_2(name = "error") var error: ErrorMessage? = null,
    @field:k_2(name = "warnings") @param:k_2(name = "warnings") var warnings: List<WarningMessage>? = null,
    @field:k_2(name = "trainNumber") @param:k_2(name = "trainNumber") var trainNumber: String? = null,
    @field:k_2(name = "origin") @param:k_2(name = "origin") var origin: TrainCirculationEnd? = null,
    @field:k_2(name = "destination") @param:k_2(name = "destination") var destination: TrainCirculationEnd? = null,
    @field:k_2(name = "disturbances") @param:k_2(name = "disturbances") var disturbances: List<Disturbance>? = null,
    @field:k_2(name = "stops") @param:k_2(name = "stops") var stops: List<TrainStop>? = null
)
