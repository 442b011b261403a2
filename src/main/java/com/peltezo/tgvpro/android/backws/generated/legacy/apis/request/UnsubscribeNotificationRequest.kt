/*
 * Repeats the train, station, date and direction fields of SubscribeNotificationRequest with the
 * same JSON keys, and adds a pnrRefs list. Both classes extend UserRequest separately, so renaming
 * a shared key in one class leaves the other unchanged.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json
import java.util.Date

class UnsubscribeNotificationRequest : UserRequest() {

    @Json(name = "pnrRefs")
    var pnrRefs: List<String>? = null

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
