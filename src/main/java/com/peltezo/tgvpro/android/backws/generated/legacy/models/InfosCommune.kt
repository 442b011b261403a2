package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * The flag is nullable, so null differs from false; test explicitly for true.
 */
data class InfosCommune (
    @k_2(name = "indicateurSansGare") var indicateurSansGare: Boolean? = null
)
