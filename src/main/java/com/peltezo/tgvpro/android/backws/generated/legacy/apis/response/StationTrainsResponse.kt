package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.StationTrain
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2

/**
 * Lists default to null, not empty, so callers must handle null and an empty list separately;
 * stationTrains may be null alongside error.
 */
data class StationTrainsResponse(

    /* error message when there one */
    @k_2(name = "error")
    var error: ErrorMessage? = null,

    /* warnings messages */
    @k_2(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    /* Stations trains informations */
    @k_2(name = "stationTrains")
    var stationTrains: List<StationTrain>? = null,

    /* Messages contextuels */
    @k_2(name = "contextualMessages")
    var contextualMessages: List<String>? = null
    ) {

    }
