package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Représente une liste des services d'urgence.
 * 
 * @param serviceDUrgence Le service d'urgence
 */
@Suppress("unused")
data class ListeServicesDUrgence (
    @Json(name = "serviceDUrgence")
    var serviceDUrgence: List<ServiceDUrgence>,
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
