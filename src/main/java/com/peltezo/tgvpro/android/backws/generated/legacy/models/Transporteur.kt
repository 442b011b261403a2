package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Every field defaults to null; a no-argument construction leaves all unset.
 */
data class Transporteur(

	@k_2(name="libelle")
	var libelle : String? = null,

	@k_2(name="reseau")
	var reseau : String? = null,

	@k_2(name="compagnie")
	var compagnie : String? = null
)
