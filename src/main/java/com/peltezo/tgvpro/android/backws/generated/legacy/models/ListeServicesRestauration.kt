/*
 * Moshi-mapped list of ServiceRestauration items, paired with an optional longueurListe integer.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * serviceRestauration has no default, so every constructor call must supply it.
 */
data class ListeServicesRestauration(
	@Json(name = "serviceRestauration")
	var serviceRestauration: List<ServiceRestauration>,
	@Json(name = "longueurListe")
	var longueurListe: Int? = null
)
