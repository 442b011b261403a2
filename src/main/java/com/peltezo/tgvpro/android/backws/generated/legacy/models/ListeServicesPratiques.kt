/*
 * Moshi-mapped list of ServicePratique items, paired with an optional longueurListe integer.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * servicePratique has no default, so every constructor call must supply it.
 */
data class ListeServicesPratiques(
	@Json(name = "servicePratique")
	var servicePratique: List<ServicePratique>,
	@Json(name = "longueurListe")
	var longueurListe: Int? = null
)
