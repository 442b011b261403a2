/*
 * Request body that identifies a booking by reference, name, trainNumber and a java.util.Date
 * departureDate. Moshi has no built-in adapter for Date, so the Moshi instance must register one
 * for this class to serialize.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

import java.util.Date

@Suppress("UNUSED")
public class PnrInformationRequest : BaseRequest() {
    @Json(name = "departureDate")
    public var departureDate: Date? = null
    @Json(name = "name")
    public var name: String? = null
    @Json(name = "reference")
    public var reference: String? = null
    @Json(name = "trainNumber")
    public var trainNumber: String? = null
}
