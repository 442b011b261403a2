/*
 * Request body for synchronizing justificatifs, identifying the user.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * userId and ajouterJustificatifsDuCompte have no default, so both must be given;
 * identifiantsVoyages may be left null.
 */
data class SynchroJustificatifsRequest (
    @Json(name = "userId")
    val userId: String,
    @Json(name = "ajouterJustificatifsDuCompte")
    val ajouterJustificatifsDuCompte: Boolean,
    @Json(name = "identifiantsVoyages")
    val identifiantsVoyages: List<IdentifiantVoyage>? = null
)
