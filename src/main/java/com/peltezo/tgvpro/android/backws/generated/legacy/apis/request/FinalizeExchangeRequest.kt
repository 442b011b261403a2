package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class FinalizeExchangeRequest : UserRequest() {
    @k_2(name = "accessProExchange")
    public var accessProExchange: Boolean = false
    @k_2(name = "aftersaleID")
    public var aftersaleID: String? = null
    @k_2(name = "conversationID")
    public var conversationID: String? = null
    /**
     * The property and its annotation name are both spelled emailAdress. Keep the two identical
     * when renaming.
     */
    @k_2(name = "emailAdress")
    public var emailAdress: String? = null
    @k_2(name = "firstName")
    public var firstName: String? = null
    @k_2(name = "lastName")
    public var lastName: String? = null
    @k_2(name = "passengersID")
    public var passengersID: List<String>? = null
    @k_2(name = "pnrReference")
    public var pnrReference: String? = null
    @k_2(name = "segmentsID")
    public var segmentsID: List<Int>? = null
    /**
     * sendSMS defaults to false while sendEmail defaults to true, so only the email flag starts
     * enabled.
     */
    @k_2(name = "sendSMS")
    public var sendSMS: Boolean = false
    @k_2(name = "withPlacement")
    public var withPlacement: Boolean = false
    @k_2(name = "sendEmail")
    public var sendEmail: Boolean = true
}
