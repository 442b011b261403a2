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
    val pnrRefs: List<String>? = null

    @k_2(name = "trainNumber")
    val trainNumber: String? = null

    @k_2(name = "trainDate")
    val trainDate: Date? = null

    @k_2(name = "rrStationCode")
    val rrStationCode: String? = null

    @k_2(name = "rrArrivalStationCode")
    val rrArrivalStationCode: String? = null

    @k_2(name = "trainArrivalDate")
    val trainArrivalDate: Date? = null

    @k_2(name = "direction")
    val direction: String? = null
}
