package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

class TrainStationServicesRequest : BaseRequest() {

    /**
     * rrStationCode is the only field this adds to those of BaseRequest.
     */
    @k_2(name = "rrStationCode")
    var rrStationCode: String? = null
}
