package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class CancelRequest : UserRequest() {
    @k_2(name = "contactEmail")
    public var contactEmail: String? = null
    @k_2(name = "passengerFirstName")
    public var passengerFirstName: String? = null
    @k_2(name = "passengerLastName")
    public var passengerLastName: String? = null
    @k_2(name = "passengersID")
    public var passengersID: List<String>? = null
    @k_2(name = "phoneNumber")
    public var phoneNumber: String? = null
    @k_2(name = "pnrReference")
    public var pnrReference: String? = null
    @k_2(name = "segmentsID")
    public var segmentsID: List<Int>? = null
    /**
     * Both notification flags default to true here. FinalizeExchangeRequest defaults sendSMS to
     * false, so set these explicitly to turn messages off.
     */
    @k_2(name = "sendEmail")
    public var sendEmail: Boolean = true
    @k_2(name = "sendSMS")
    public var sendSMS: Boolean = true
}
