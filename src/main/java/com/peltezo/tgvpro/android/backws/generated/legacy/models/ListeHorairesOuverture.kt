package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Nothing here keeps longueurListe equal to the number of horaireOuverture entries.
 */
data class ListeHorairesOuverture(
    /**
     * Horaires d'ouverture
     */
    @Json(name = "horaireOuverture")
    var horaireOuverture: List<HoraireOuverture>,

    /**
     * Nombre d'horaires d'ouverture de la liste
     */
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
