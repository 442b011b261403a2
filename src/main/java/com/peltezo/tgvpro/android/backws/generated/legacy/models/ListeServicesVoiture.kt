package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste der Services zu Auto
 */
data class ListeServicesVoiture(

    @Json(name = "serviceVoiture")
    var serviceVoiture: List<ServiceVoiture>,

    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
