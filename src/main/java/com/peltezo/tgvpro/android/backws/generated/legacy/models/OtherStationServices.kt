package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Other station services
 *
 * @property foundObjects ‘Found objects’ station services
 * @property postOffice ‘Post office’ station services
 * @property policeStation ‘Police station’ station services
 * @property toilets ‘Toilets’ station services
 * @property distributors ‘Distributors’ station services
 * @property checkRooms ‘Check-rooms’ station services
 */
data class OtherStationServices(
    @Json(name = "foundObjects")
    var foundObjects: List<StationService>? = null,
    @Json(name = "postOffice")
    var postOffice: List<StationService>? = null,
    @Json(name = "policeStation")
    var policeStation: List<StationService>? = null,
    @Json(name = "toilets")
    var toilets: List<StationService>? = null,
    @Json(name = "distributors")
    var distributors: List<StationService>? = null,
    @Json(name = "checkRooms")
    var checkRooms: List<StationService>? = null
)
