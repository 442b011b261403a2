package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * The list has no default and must be given; its stated length may be absent.
 */
data class ListeCoordonnees(
    /**
     * Liste des coordonnées
     */
    @Json(name = "coordonnees")
    var coordonnees: List<Coordonnees>,

    /**
     * Nombre de coordonnées de la liste
     */
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
