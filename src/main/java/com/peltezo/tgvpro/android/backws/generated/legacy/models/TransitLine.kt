package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * All fields default to null; callers must null-check each one.
 */
data class TransitLine(

	@k_2(name="origin")
	var origin : String? = null,

	@k_2(name="destination")
	var destination : String? = null,

	@k_2(name="name")
	var name : String? = null
)
