package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2
import java.util.Date

/**
 * Has the same fields as SubscribeNotificationRequest plus pnrRefs, and carries userID from
 * UserRequest.
 */
class UnsubscribeNotificationRequest : UserRequest() {

    /**
     * A null list and an empty list are distinct values here.
     */
    @k_2(name = "pnrRefs")
    var pnrRefs: List<String>? = null

    @k_2(name = "trainNumber")
    var trainNumber: String? = null

    @k_2(name = "trainDate")
    var trainDate: Date? = null

    @k_2(name = "rrStationCode")
    var rrStationCode: String? = null

    @k_2(name = "rrArrivalStationCode")
    var rrArrivalStationCode: String? = null

    @k_2(name = "trainArrivalDate")
    var trainArrivalDate: Date? = null

    @k_2(name = "direction")
    var direction: String? = null
}
