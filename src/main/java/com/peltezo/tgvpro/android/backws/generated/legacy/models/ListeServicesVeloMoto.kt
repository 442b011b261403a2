package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste der Dienste zu Fahrrad oder Motorrad
 */
data class ListeServicesVeloMoto(

    @Json(name = "serviceVeloMoto")
    var serviceVeloMoto: List<ServiceVeloMoto>,

    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
