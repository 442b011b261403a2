/*
 * Links a segment, by its ref string, to a rangWdi value; both are optional.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class SegmentPrestation (
    @Json(name = "refSegment")
    val refSegment: String? = null,
    @Json(name = "rangWdi")
    val rangWdi: String? = null
)
