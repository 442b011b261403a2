package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Train info
 * @param trainTypeName Detail of train type
 */

data class TrainInfo (

    @Json(name = "trainNumber")
    var trainNumber: String? = null,

    @Json(name = "trainType")
    var trainType: String? = null,

    /* Detail of train type */
    @Json(name = "trainTypeName")
    var trainTypeName: String? = null,

    @Json(name = "lineLabel")
    var lineLabel: String? = null,

    @Json(name = "lineFontColor")
    var lineFontColor: String? = null,

    @Json(name = "lineBackgroundColor")
    var lineBackgroundColor: String? = null,

    @Json(name = "brandLabel")
    var brandLabel: String? = null
) : Serializable
