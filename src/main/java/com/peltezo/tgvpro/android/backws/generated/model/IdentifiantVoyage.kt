package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Identifiant d'un voyage (PNR)
 */
data class IdentifiantVoyage(
    @Json(name = "pnr") val pnr: String,
    @Json(name = "nom") val nom: String
)
