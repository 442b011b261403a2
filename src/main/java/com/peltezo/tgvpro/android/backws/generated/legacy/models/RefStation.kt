/*
 * Station record bound to JSON by Moshi, with each property taking the key named in its @Json
 * annotation.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Only uid is non-null with no default, so callers must pass it; every other field is null unless
 * it is supplied.
 */
data class RefStation(

    @Json(name = "uid")
    var uid: String,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "tvsStationCode")
    var tvsStationCode: String? = null,
    @Json(name = "rrStationCode")
    var rrStationCode: String? = null,
    @Json(name = "uicStationCode")
    var uicStationCode: String? = null,
    @Json(name = "x")
    var x: String? = null,
    @Json(name = "y")
    var y: String? = null,
    @Json(name = "stationType")
    var stationType: String? = null,
    @Json(name = "stationCat")
    var stationCat: String? = null,
    @Json(name = "poiEligible")
    var poiEligible: Boolean? = null,
    @Json(name = "tgxEligible")
    var tgxEligible: Boolean? = null,
    @Json(name = "order")
    var order: Int? = null,
    @Json(name = "weight")
    var weight: Int? = null

)
