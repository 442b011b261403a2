/*
 * Reply to a justificatifs synchronization, carrying warnings and justificatifs lists, either of
 * which may be null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class SynchroJustificatifsResponse (
    @Json(name = "warnings")
    val warnings: List<Warning>? = null,
    @Json(name = "justificatifs")
    val justificatifs: List<Justificatif>? = null
)
