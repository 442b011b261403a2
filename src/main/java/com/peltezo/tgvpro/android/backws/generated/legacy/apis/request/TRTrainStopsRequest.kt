package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Holds only a String trainNumber, with no date, unlike TrainSearchByNumberRequest.
 */
class TRTrainStopsRequest : BaseRequest() {

    @k_2(name = "trainNumber")
    var trainNumber: String? = null
}
