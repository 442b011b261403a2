package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Either field may be null, and no code-to-libelle consistency is checked.
 */
data class Departement(
    @k_2(name = "code")
    var code: String? = null,

    @k_2(name = "libelle")
    var libelle: String? = null
)
