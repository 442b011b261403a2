package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste de lignes
 */
data class ListeLignes(
    /**
     * liste des lignes
     */
    @Json(name = "ligne")
    var ligne: List<Ligne>,

    /**
     * longueur de la liste des lignes
     */
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
