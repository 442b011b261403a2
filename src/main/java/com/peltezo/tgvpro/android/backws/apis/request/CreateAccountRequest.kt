/*
 * Holds the fields of an account-creation request, each mapped by Moshi to a JSON key of the same
 * name. Strings default to null and optinValidated defaults to false.
 */
package com.peltezo.tgvpro.android.backws.apis.request

import com.squareup.moshi.Json

/**
 * Every constructor parameter has a default, so an empty instance can be built and then filled
 * field by field.
 */
class CreateAccountRequest(
    @Json(name = "phoneNumber")
    var phoneNumber: String? = null,

    @Json(name = "civility")
    var civility: String? = null,

    @Json(name = "email")
    var email: String? = null,

    @Json(name = "optinValidated")
    var optinValidated: Boolean = false,

    @Json(name = "password")
    var password: String? = null,

    @Json(name = "birthdate")
    var birthdate: String? = null,

    @Json(name = "lastName")
    var lastName: String? = null,

    @Json(name = "firstName")
    var firstName: String? = null
)
