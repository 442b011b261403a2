/*
 * Moshi-mapped warning keyed by pnrReference, with a warnCode and defaultWording text.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Implements Serializable, and every field is a nullable String, so instances can go through Java
 * serialization.
 */
data class WarningMessage(

	@Json(name="pnrReference")
	var pnrReference : String? = null,

	@Json(name="warnCode")
	var warnCode : String? = null,

	@Json(name="defaultWording")
	var defaultWording : String? = null
) : Serializable
