/*
 * Extends UserRequest, so the JSON also carries userID. It adds a train number, train date,
 * departure and arrival station codes, an arrival date and a direction string, all nullable.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json
import java.util.Date

class SubscribeNotificationRequest : UserRequest() {

    @Json(name = "trainNumber")
    var trainNumber: String? = null

    @Json(name = "trainDate")
    var trainDate: Date? = null

    @Json(name = "rrStationCode")
    var rrStationCode: String? = null

    @Json(name = "rrArrivalStationCode")
    var rrArrivalStationCode: String? = null

    @Json(name = "trainArrivalDate")
    var trainArrivalDate: Date? = null

    @Json(name = "direction")
    var direction: String? = null
}
