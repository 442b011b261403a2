package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste des services de transport en commun
 */
data class ListeServicesTransportEnCommun(

    @Json(name = "serviceTransportEnCommun")
    var serviceTransportEnCommun: List<ServiceTransportEnCommun>,

    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
