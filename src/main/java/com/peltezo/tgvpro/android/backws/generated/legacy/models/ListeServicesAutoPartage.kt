package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Représente une liste des services d'auto-partage.
 * 
 * @param serviceAutoPartage Le service d'auto-partage
 */
@Suppress("unused")
data class ListeServicesAutoPartage (
    @k_2(name = "serviceAutoPartage")
    var serviceAutoPartage: List<ServiceAutoPartage>,
    @k_2(name = "longueurListe")
    var longueurListe: Int? = null
)
