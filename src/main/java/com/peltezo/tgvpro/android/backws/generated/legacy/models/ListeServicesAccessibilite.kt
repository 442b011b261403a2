package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Représente une liste des services d'accessibilité.
 * 
 * @param serviceAccessibilite Le service d'accessibilité.
 */
@Suppress("unused")
data class ListeServicesAccessibilite (
    @k_2(name = "serviceAccessibilite")
    var serviceAccessibilite: List<ServiceAccessibilite>,
    @k_2(name = "longueurListe")
    var longueurListe: Int? = null
)
