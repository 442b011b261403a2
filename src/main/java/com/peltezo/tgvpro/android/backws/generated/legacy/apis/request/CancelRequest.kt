/*
 * Body for travel/cancel: it identifies the booking by pnrReference together with passenger and
 * segment ID lists, and carries contact and passenger-name fields.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class CancelRequest : UserRequest() {
    @Json(name = "contactEmail")
    public var contactEmail: String? = null
    @Json(name = "passengerFirstName")
    public var passengerFirstName: String? = null
    @Json(name = "passengerLastName")
    public var passengerLastName: String? = null
    @Json(name = "passengersID")
    public var passengersID: List<String>? = null
    @Json(name = "phoneNumber")
    public var phoneNumber: String? = null
    @Json(name = "pnrReference")
    public var pnrReference: String? = null
    @Json(name = "segmentsID")
    public var segmentsID: List<Int>? = null
    /**
     * sendEmail and sendSMS both default to true, so both flags go out as true unless the caller
     * clears them. FinalizeExchangeRequest differs here, since its sendSMS defaults to false.
     */
    @Json(name = "sendEmail")
    public var sendEmail: Boolean = true
    @Json(name = "sendSMS")
    public var sendSMS: Boolean = true
}
