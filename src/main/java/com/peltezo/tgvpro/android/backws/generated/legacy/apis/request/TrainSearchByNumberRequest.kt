/*
 * Pairs a train number with a Date, whose JSON form depends on the Moshi Date adapter that is
 * registered.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json
import java.util.Date

class TrainSearchByNumberRequest : BaseRequest() {

    @Json(name = "trainNumber")
    var trainNumber: String? = null

    @Json(name = "date")
    var date: Date? = null
}
