/*
 * Holds one day's opening hours read from JSON, as a list of PlageHoraire ranges with a day and
 * type.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class HoraireOuverture (
    @Json(name = "plageHoraire")var plageHoraire: List<PlageHoraire>,
    @Json(name = "jour") var jour: String? = null,
    @Json(name = "type") var type: String? = null
)
