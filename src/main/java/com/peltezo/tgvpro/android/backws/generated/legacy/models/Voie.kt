package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * numero and numeroQuai are separate strings; both, and listeCoordonnees, may be null.
 */
data class Voie(

	@k_2(name="listeCoordonnees")
	var listeCoordonnees : ListeCoordonnees? = null,

	@k_2(name="numeroQuai")
	var numeroQuai : String? = null,

	@k_2(name="numero")
	var numero : String? = null
)
