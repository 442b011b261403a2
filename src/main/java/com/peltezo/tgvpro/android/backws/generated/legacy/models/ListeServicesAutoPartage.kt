package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Représente une liste des services d'auto-partage.
 * 
 * @param serviceAutoPartage Le service d'auto-partage
 */
@Suppress("unused")
data class ListeServicesAutoPartage (
    @Json(name = "serviceAutoPartage")
    var serviceAutoPartage: List<ServiceAutoPartage>,
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
