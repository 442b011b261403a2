/*
 * Body for user/modifyProfile. It extends TokenRequest with identity, contact, address, company
 * and loyalty fields, and all of them are nullable strings except optinValidated.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class ModifyProfileRequest : TokenRequest() {
    @Json(name = "address")
    public var address: String? = null
    /**
     * birthdate is a plain String, so its format is whatever the caller writes; nothing here
     * parses or checks it.
     */
    @Json(name = "birthdate")
    public var birthdate: String? = null
    @Json(name = "city")
    public var city: String? = null
    @Json(name = "codeFCE")
    public var codeFCE: String? = null
    @Json(name = "companyID")
    public var companyID: String? = null
    @Json(name = "complementAddress")
    public var complementAddress: String? = null
    @Json(name = "country")
    public var country: String? = null
    @Json(name = "email")
    public var email: String? = null
    @Json(name = "firstname")
    public var firstname: String? = null
    @Json(name = "lastname")
    public var lastname: String? = null
    @Json(name = "loyaltyNumber")
    public var loyaltyNumber: String? = null
    /**
     * optinValidated is a non-null Boolean defaulting to false, so it is always present in the
     * JSON, even when the caller never sets it.
     */
    @Json(name = "optinValidated")
    public var optinValidated: Boolean = false
    @Json(name = "phoneNumber")
    public var phoneNumber: String? = null
    @Json(name = "postalCode")
    public var postalCode: String? = null
}
