package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste von Werten mit Standardtyp
 */
data class ListeValeurs(

    @Json(name = "valeur")
    var valeur: List<Valeur>,

    @Json(name = "typeDefaut")
    var typeDefaut: String? = null,

    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
