/*
 * Carries one boolean flag about a town, which stays null when the JSON omits it.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class InfosCommune (
    @Json(name = "indicateurSansGare") var indicateurSansGare: Boolean? = null
)
