package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2
import java.util.Date

class TrainSearchByNumberRequest : BaseRequest() {

    @k_2(name = "trainNumber")
    var trainNumber: String? = null

    /**
     * A java.util.Date held by reference, so later changes to that Date object show up here.
     */
    @k_2(name = "date")
    var date: Date? = null
}
