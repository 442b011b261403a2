/*
 * Holds a station trains reply as parsed by Moshi: an optional error and warnings, a list of
 * station trains and a list of plain contextual message strings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.StationTrain
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * Each list stays null, not empty, when its key is missing from the JSON.
 */
data class StationTrainsResponse(

    /* error message when there one */
    @Json(name = "error")
    var error: ErrorMessage? = null,

    /* warnings messages */
    @Json(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    /* Stations trains informations */
    @Json(name = "stationTrains")
    var stationTrains: List<StationTrain>? = null,

    /* Messages contextuels */
    @Json(name = "contextualMessages")
    var contextualMessages: List<String>? = null
    ) {

    }
