package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Représente une liste des services des boutiques.
 * 
 * @param serviceBoutiques Le service des boutiques
 */
@Suppress("unused")
data class ListeServicesBoutiques (
    @k_2(name = "serviceBoutiques")
    var serviceBoutiques: List<ServiceBoutiques>,
    @k_2(name = "longueurListe")
    var longueurListe: Int? = null
)
