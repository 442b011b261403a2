/*
 * Pairs a type string with a valeur string, both Moshi-mapped and nullable.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Valeur(

	@Json(name="type")
	var type : String? = null,

	@Json(name="valeur")
	var valeur : String? = null
)
