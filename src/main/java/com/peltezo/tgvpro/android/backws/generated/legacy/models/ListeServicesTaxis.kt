package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste des services taxi
 */
data class ListeServicesTaxis(

    @Json(name = "serviceTaxis")
    var serviceTaxis: List<ServiceTaxis>,

    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
