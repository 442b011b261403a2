/*
 * Platform entry pairing a number string with an optional ListeCoordonnees; both fields default to
 * null when missing.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Quai(
    @Json(name = "listeCoordonnees")
    var listeCoordonnees: ListeCoordonnees? = null,
    @Json(name = "numero")
    var numero: String? = null,
)
