package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import java.io.Serializable

/**
 * Train info
 * @param trainTypeName Detail of train type
 */

data class TrainInfo (

    @k_2(name = "trainNumber")
    var trainNumber: String? = null,

    @k_2(name = "trainType")
    var trainType: String? = null,

    /* Detail of train type */
    @k_2(name = "trainTypeName")
    var trainTypeName: String? = null,

    @k_2(name = "lineLabel")
    var lineLabel: String? = null,

    @k_2(name = "lineFontColor")
    var lineFontColor: String? = null,

    @k_2(name = "lineBackgroundColor")
    var lineBackgroundColor: String? = null,

    @k_2(name = "brandLabel")
    var brandLabel: String? = null
) : Serializable
