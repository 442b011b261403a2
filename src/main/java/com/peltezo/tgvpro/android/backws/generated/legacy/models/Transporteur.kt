/*
 * Moshi-mapped record with libelle, reseau and compagnie text fields, each nullable and null by
 * default.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Transporteur(

	@Json(name="libelle")
	var libelle : String? = null,

	@Json(name="reseau")
	var reseau : String? = null,

	@Json(name="compagnie")
	var compagnie : String? = null
)
