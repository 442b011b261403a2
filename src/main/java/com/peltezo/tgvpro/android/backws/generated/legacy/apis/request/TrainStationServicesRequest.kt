/*
 * Carries one station code under the rrStationCode key, plus the BaseRequest fields.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

class TrainStationServicesRequest : BaseRequest() {

    @Json(name = "rrStationCode")
    var rrStationCode: String? = null
}
