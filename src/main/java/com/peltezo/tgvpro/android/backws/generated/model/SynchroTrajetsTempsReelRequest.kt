/*
 * Moshi-mapped request that carries a single IdentifiantVoyage, where SynchroTrajetsRequest
 * carries a list.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Only emailCommandeRepas may be left out.
 */
data class SynchroTrajetsTempsReelRequest(@Json(name="userId") val userId: String,
                                         @Json(name="identifiantVoyage") val identifiantVoyage: IdentifiantVoyage,
                                         @Json(name="emailCommandeRepas") val emailCommandeRepas: String? = null)
