package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Liste de lignes de transport en commun
 */
data class ListeLignesTransportEnCommun(
    /**
     * liste des lignes de transport en commun
     */
    @Json(name = "ligneTransportEnCommun")
    var ligneTransportEnCommun: List<LigneTransportEnCommun>,

    /**
     * longueur de la liste des lignes de transport en commun
     */
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
