package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Représente une liste des services d'accessibilité.
 * 
 * @param serviceAccessibilite Le service d'accessibilité.
 */
@Suppress("unused")
data class ListeServicesAccessibilite (
    @Json(name = "serviceAccessibilite")
    var serviceAccessibilite: List<ServiceAccessibilite>,
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
