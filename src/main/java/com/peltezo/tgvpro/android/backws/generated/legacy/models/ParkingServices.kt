package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Parking services
 *
 * @property oneMinuteParking ‘OneMinuteParking’ station services
 * @property carPark ‘CarPark’ station services
 * @property motorbikePark ‘MotorbikePark’ station services
 * @property bikePark ‘BikePark’ station services
 */
data class ParkingServices(
    @Json(name = "oneMinuteParking")
    var oneMinuteParking: List<StationService>? = null,
    @Json(name = "carPark")
    var carPark: List<StationService>? = null,
    @Json(name = "motorbikePark")
    var motorbikePark: List<StationService>? = null,
    @Json(name = "bikePark")
    var bikePark: List<StationService>? = null
)
