package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Station present OnBoard services data
 *
 * @property code Service code
 */
data class OnBoardService(
    @Json(name = "code")
    var code: String? = null
)
