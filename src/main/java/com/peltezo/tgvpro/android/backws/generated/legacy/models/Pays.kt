/*
 * Moshi maps the JSON keys code and libelle onto two nullable strings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Pays(
    @Json(name = "code") var code: String? = null,
    @Json(name = "libelle") var libelle: String? = null
)
