package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Représente une liste des modes.
 * 
 * @param mode Le mode
 */
@Suppress("unused")
data class ListeModes (
    @k_2(name = "mode")
    var mode: List<Mode>,
    @k_2(name = "longueurListe")
    var longueurListe: Int? = null
)
