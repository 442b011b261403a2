package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Referential infos about mode
 *
 * @property typeCode Mode code
 * @property typeLibelle Mode label
 * @property typeMode Mode type
 */
data class Mode(
    @Json(name = "typeCode")
    var typeCode: String? = null,
    @Json(name = "typeLibelle")
    var typeLibelle: String? = null,
    @Json(name = "typeMode")
    var typeMode: String? = null
)
