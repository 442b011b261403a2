/*
 * Groups StationService lists under car, motorbike and bike; each list stays null unless supplied,
 * so readers must handle null apart from an empty list.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class RentalServices(

    @Json(name = "car")
    var car: List<StationService>? = null,
    @Json(name = "motorbike")
    var motorbike: List<StationService>? = null,
    @Json(name = "bike")
    var bike: List<StationService>? = null

)
