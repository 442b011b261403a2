/*
 * Moshi-mapped JSON pair of a code and its libelle, both nullable.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Departement(
    @Json(name = "code")
    var code: String? = null,

    @Json(name = "libelle")
    var libelle: String? = null
)
