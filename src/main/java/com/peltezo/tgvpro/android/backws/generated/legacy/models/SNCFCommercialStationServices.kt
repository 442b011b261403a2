/*
 * Sorts a station's sales-related StationService entries into six Moshi-mapped lists, one per JSON
 * key, such as ticketOffice or automaticMachines.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * All six lists are nullable and default to null, so an instance built without arguments holds no
 * services until they are set.
 */
data class SNCFCommercialStationServices(

    @Json(name = "uniqueSaleSpace")
    var uniqueSaleSpace: List<StationService>? = null,
    @Json(name = "dayDepartureSales")
    var dayDepartureSales: List<StationService>? = null,
    @Json(name = "internationalSales")
    var internationalSales: List<StationService>? = null,
    @Json(name = "regionalSales")
    var regionalSales: List<StationService>? = null,
    @Json(name = "ticketOffice")
    var ticketOffice: List<StationService>? = null,
    @Json(name = "automaticMachines")
    var automaticMachines: List<StationService>? = null

)
