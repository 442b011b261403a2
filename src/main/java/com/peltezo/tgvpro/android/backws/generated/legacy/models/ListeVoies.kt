package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste der Voies
 */
data class ListeVoies(

    @Json(name = "voie")
    var voie: List<Voie>,

    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
