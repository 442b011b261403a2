/*
 * Moshi-mapped response whose warnings and trajets lists are both optional and may be null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class SynchroTrajetsResponse(@Json(name="warnings") val warnings: List<Warning>? = null,
                                 @Json(name="trajets") val trajets: List<Trajet>? = null)
