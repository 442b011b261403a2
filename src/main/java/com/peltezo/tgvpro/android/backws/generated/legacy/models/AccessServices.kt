package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * <h2>AccessServices</h2> : Définit un conteneur d'accessibilité comportant
 * les services disponibles à une gare
 */
data class AccessServices(
    @Json(name = "access")
    var access: List<StationService>? = null
)
