package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Représente une liste des services aux voyageurs.
 * 
 * @param serviceAuxVoyageurs Le service aux voyageurs
 */
@Suppress("unused")
data class ListeServicesAuxVoyageurs (
    @Json(name = "serviceAuxVoyageurs")
    var serviceAuxVoyageurs: List<ServiceAuxVoyageurs>,
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
