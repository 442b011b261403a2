package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Unlike GLStop, realDeparture and realArrival are plain strings. A null stops or services list is
 * distinct from an empty one, so callers must handle both.
 */
data class GLTrainStop (
    @k_2(name = "depStationCode") var depStationCode: String? = null,
    @k_2(name = "arrStationCode") var arrStationCode: String? = null,
    @k_2(name = "realDeparture") var realDeparture: String? = null,
    @k_2(name = "realArrival") var realArrival: String? = null,
    @k_2(name = "stops") var stops: List<GLStop>? = null,
    @k_2(name = "services") var services: List<String>? = null,
    @k_2(name = "trainInfo") var trainInfo: TrainInfo? = null,
    @k_2(name = "thacTrainValue") var thacTrainValue: String? = null,
    @k_2(name = "durationInMillis") var durationInMillis: Long? = null
)
