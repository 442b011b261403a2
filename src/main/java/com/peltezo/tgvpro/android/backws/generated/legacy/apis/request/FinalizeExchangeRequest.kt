/*
 * Body for travel/finalizeExchange: it builds on UserRequest with the exchange's conversationID
 * and aftersaleID, the booking's pnrReference with passenger and segment ID lists, and the
 * traveller's name and email.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class FinalizeExchangeRequest : UserRequest() {
    @Json(name = "accessProExchange")
    public var accessProExchange: Boolean = false
    @Json(name = "aftersaleID")
    public var aftersaleID: String? = null
    @Json(name = "conversationID")
    public var conversationID: String? = null
    @Json(name = "emailAdress")
    public var emailAdress: String? = null
    @Json(name = "firstName")
    public var firstName: String? = null
    @Json(name = "lastName")
    public var lastName: String? = null
    @Json(name = "passengersID")
    public var passengersID: List<String>? = null
    @Json(name = "pnrReference")
    public var pnrReference: String? = null
    @Json(name = "segmentsID")
    public var segmentsID: List<Int>? = null
    /**
     * Unlike CancelRequest, sendSMS defaults to false here while sendEmail stays true. Only the
     * email flag is on unless the caller changes it.
     */
    @Json(name = "sendSMS")
    public var sendSMS: Boolean = false
    @Json(name = "withPlacement")
    public var withPlacement: Boolean = false
    @Json(name = "sendEmail")
    public var sendEmail: Boolean = true
}
