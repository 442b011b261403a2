package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

@Suppress("UNUSED")
public class ModifyProfileRequest : TokenRequest() {
    @k_2(name = "address")
    public var address: String? = null
    /**
     * birthdate is a plain String, and no format is enforced here.
     */
    @k_2(name = "birthdate")
    public var birthdate: String? = null
    @k_2(name = "city")
    public var city: String? = null
    @k_2(name = "codeFCE")
    public var codeFCE: String? = null
    @k_2(name = "companyID")
    public var companyID: String? = null
    @k_2(name = "complementAddress")
    public var complementAddress: String? = null
    @k_2(name = "country")
    public var country: String? = null
    @k_2(name = "email")
    public var email: String? = null
    @k_2(name = "firstname")
    public var firstname: String? = null
    @k_2(name = "lastname")
    public var lastname: String? = null
    @k_2(name = "loyaltyNumber")
    public var loyaltyNumber: String? = null
    /**
     * Defaults to false, so an unset opt-in reads as not validated.
     */
    @k_2(name = "optinValidated")
    public var optinValidated: Boolean = false
    @k_2(name = "phoneNumber")
    public var phoneNumber: String? = null
    @k_2(name = "postalCode")
    public var postalCode: String? = null
}
