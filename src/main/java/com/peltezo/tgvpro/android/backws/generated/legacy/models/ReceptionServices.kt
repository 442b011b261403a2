/*
 * Groups a station's reception-related services into eight nullable StationService lists, each
 * bound to its own JSON key.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * A category missing from the JSON stays null, unlike an empty list sent in the payload, so
 * readers must handle both.
 */
data class ReceptionServices(
    @Json(name = "receptions")
    var receptions: List<StationService>? = null,
    @Json(name = "handicappedReceptions")
    var handicappedReceptions: List<StationService>? = null,
    @Json(name = "handicappedDropOff")
    var handicappedDropOff: List<StationService>? = null,
    @Json(name = "handicappedEquipements")
    var handicappedEquipements: List<StationService>? = null,
    @Json(name = "travelersHalls")
    var travelersHalls: List<StationService>? = null,
    @Json(name = "waitingRooms")
    var waitingRooms: List<StationService>? = null,
    @Json(name = "meetingPoints")
    var meetingPoints: List<StationService>? = null,
    @Json(name = "sosTravellers")
    var sosTravellers: List<StationService>? = null,
)
