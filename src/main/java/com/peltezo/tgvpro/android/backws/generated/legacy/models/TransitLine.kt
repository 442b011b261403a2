/*
 * Moshi-mapped record of a transit line's name, origin and destination, each nullable and null by
 * default.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class TransitLine(

	@Json(name="origin")
	var origin : String? = null,

	@Json(name="destination")
	var destination : String? = null,

	@Json(name="name")
	var name : String? = null
)
