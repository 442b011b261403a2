/*
 * Moshi maps this request body to JSON, and each @Json name fixes the key used for its property.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * userId and ajouterTrajetsDuCompte must be supplied, while identifiantsVoyages and
 * emailCommandeRepas default to null when omitted.
 */
data class SynchroTrajetsRequest(@Json(name="userId") val userId: String,
                                @Json(name="ajouterTrajetsDuCompte") val ajouterTrajetsDuCompte: Boolean,
                                @Json(name="identifiantsVoyages") val identifiantsVoyages: List<IdentifiantVoyage>? = null,
                                @Json(name="emailCommandeRepas") val emailCommandeRepas: String? = null)
