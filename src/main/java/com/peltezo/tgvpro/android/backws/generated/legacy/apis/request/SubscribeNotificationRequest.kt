package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2
import java.util.Date

/**
 * Extends UserRequest, so it carries userID as well as the train fields below.
 */
class SubscribeNotificationRequest : UserRequest() {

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
