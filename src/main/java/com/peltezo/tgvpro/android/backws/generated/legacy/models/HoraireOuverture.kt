package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * plageHoraire is required and non-null; jour and type may stay null.
 */
data class HoraireOuverture (
    @k_2(name = "plageHoraire")var plageHoraire: List<PlageHoraire>,
    @k_2(name = "jour") var jour: String? = null,
    @k_2(name = "type") var type: String? = null
)
