/*
 * Moshi-mapped pair of nullable fields, both null unless supplied.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Region(

    @Json(name = "code")
    var code: String? = null,
    @Json(name = "libelle")
    var libelle: String? = null

)
