package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Représente une liste des services d'urgence.
 * 
 * @param serviceDUrgence Le service d'urgence
 */
@Suppress("unused")
data class ListeServicesDUrgence (
    @k_2(name = "serviceDUrgence")
    var serviceDUrgence: List<ServiceDUrgence>,
    @k_2(name = "longueurListe")
    var longueurListe: Int? = null
)
