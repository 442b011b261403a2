package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Représente une liste des services des boutiques.
 * 
 * @param serviceBoutiques Le service des boutiques
 */
@Suppress("unused")
data class ListeServicesBoutiques (
    @Json(name = "serviceBoutiques")
    var serviceBoutiques: List<ServiceBoutiques>,
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
