/*
 * Moshi-mapped phone status payload with nullable statut, text, accessibleText and phoneNumber
 * strings, each bound to a same-named JSON key.
 */
package com.peltezo.tgvpro.android.backws.apis.models

import com.squareup.moshi.Json

class StatutPhone {

    @Json(name = "statut")
    var statut: String? = null

    @Json(name = "text")
    var text: String? = null

    @Json(name = "accessibleText")
    var accessibleText: String? = null

    @Json(name = "phoneNumber")
    var phoneNumber: String? = null
}
