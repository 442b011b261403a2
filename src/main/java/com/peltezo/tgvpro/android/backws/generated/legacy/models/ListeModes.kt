package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Représente une liste des modes.
 * 
 * @param mode Le mode
 */
@Suppress("unused")
data class ListeModes (
    @Json(name = "mode")
    var mode: List<Mode>,
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
