/*
 * Adds one nullable trainNumber to the inherited BaseRequest fields.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

class TRTrainStopsRequest : BaseRequest() {

    @Json(name = "trainNumber")
    var trainNumber: String? = null
}
