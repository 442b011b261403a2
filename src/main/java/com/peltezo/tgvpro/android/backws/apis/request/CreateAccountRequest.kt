package com.peltezo.tgvpro.android.backws.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Only optinValidated is non-null and defaults to false; every other field stays null until the
 * caller sets it.
 */
class CreateAccountRequest(
    @k_2(name = "phoneNumber")
    var phoneNumber: String? = null,

    @k_2(name = "civility")
    var civility: String? = null,

    @k_2(name = "email")
    var email: String? = null,

    @k_2(name = "optinValidated")
    var optinValidated: Boolean = false,

    @k_2(name = "password")
    var password: String? = null,

    @k_2(name = "birthdate")
    var birthdate: String? = null,

    @k_2(name = "lastName")
    var lastName: String? = null,

    @k_2(name = "firstName")
    var firstName: String? = null
)
