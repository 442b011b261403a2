package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Représente une liste des quais.
 * 
 * @param quai Le quai
 */
@Suppress("unused")
data class ListeQuais (
    @k_2(name = "quai")
    var quai: List<Quai>,
    @k_2(name = "longueurListe")
    var longueurListe: Int? = null
)
