package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import java.io.Serializable

/**
 * Only this model here is Serializable; any added field must be serializable too.
 */
data class WarningMessage(

	@k_2(name="pnrReference")
	var pnrReference : String? = null,

	@k_2(name="warnCode")
	var warnCode : String? = null,

	@k_2(name="defaultWording")
	var defaultWording : String? = null
) : Serializable
