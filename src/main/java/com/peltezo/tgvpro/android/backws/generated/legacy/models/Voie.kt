/*
 * Holds numero, numeroQuai and a nested ListeCoordonnees, each Moshi-mapped and null until set.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Voie(

	@Json(name="listeCoordonnees")
	var listeCoordonnees : ListeCoordonnees? = null,

	@Json(name="numeroQuai")
	var numeroQuai : String? = null,

	@Json(name="numero")
	var numero : String? = null
)
