package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Représente une liste des services aux voyageurs.
 * 
 * @param serviceAuxVoyageurs Le service aux voyageurs
 */
@Suppress("unused")
data class ListeServicesAuxVoyageurs (
    @k_2(name = "serviceAuxVoyageurs")
    var serviceAuxVoyageurs: List<ServiceAuxVoyageurs>,
    @k_2(name = "longueurListe")
    var longueurListe: Int? = null
)
