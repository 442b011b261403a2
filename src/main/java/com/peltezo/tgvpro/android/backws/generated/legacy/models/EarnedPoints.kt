/*
 * Points result mapped from JSON by Moshi; every field defaults to null when its key is absent,
 * and instances are Serializable.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

data class EarnedPoints (
	@Json(name="earnedPoints")
	var earnedPoints : Int? = null,
	@Json(name="elixirStatusCode")
	var elixirStatusCode : String? = null,
	@Json(name="elixirStatusName")
	var elixirStatusName : String? = null
) : Serializable
