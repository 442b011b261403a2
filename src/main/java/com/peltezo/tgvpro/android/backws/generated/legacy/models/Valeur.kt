package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Both strings default to null; nothing here ties valeur to type.
 */
data class Valeur(

	@k_2(name="type")
	var type : String? = null,

	@k_2(name="valeur")
	var valeur : String? = null
)
