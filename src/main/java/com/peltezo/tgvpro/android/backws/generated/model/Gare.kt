/*
 * Moshi model carrying codeResarail, codeUic and libelle strings, each nullable and defaulting to
 * null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class Gare(
    @Json(name = "codeResarail") val codeResarail: String? = null,
    @Json(name = "codeUic") val codeUic: String? = null,
    @Json(name = "libelle") val libelle: String? = null
)
