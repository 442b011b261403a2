package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * longueurListe is never checked against the list size and may be null.
 */
data class ListeAccessibilite(
    /**
     * Liste des accessibilités
     */
    @Json(name = "accessibilite")
    var accessibilite: List<Accessibilite>,

    /**
     * Nombre d'accessibilités dans la liste
     */
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
