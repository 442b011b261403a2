package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Représente une liste des quais.
 * 
 * @param quai Le quai
 */
@Suppress("unused")
data class ListeQuais (
    @Json(name = "quai")
    var quai: List<Quai>,
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
