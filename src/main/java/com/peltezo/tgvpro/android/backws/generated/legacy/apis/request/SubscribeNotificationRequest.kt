package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2
import java.util.Date

/**
 * Extends UserRequest, so it carries userID as well as the train fields below.
 */
class SubscribeNotificationRequest : UserRequest() {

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
