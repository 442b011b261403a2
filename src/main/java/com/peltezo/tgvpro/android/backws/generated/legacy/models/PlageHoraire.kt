/*
 * Moshi-mapped time slot with optional start and end LocalTime values and a text label, each
 * defaulting to null when absent.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.time.LocalTime

data class PlageHoraire(
    @Json(name = "HeureDebut")
    var HeureDebut: LocalTime? = null,
    @Json(name = "HeureFin")
    var HeureFin: LocalTime? = null,
    @Json(name = "texte")
    var texte: String? = null,
)
