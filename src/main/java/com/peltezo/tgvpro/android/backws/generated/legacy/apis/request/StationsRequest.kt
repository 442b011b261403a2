/*
 * Sends one optional lastUpdate Date on top of the fields inherited from BaseRequest.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json
import java.util.Date

class StationsRequest : BaseRequest() {

    @Json(name = "lastUpdate")
    var lastUpdate: Date? = null
}
