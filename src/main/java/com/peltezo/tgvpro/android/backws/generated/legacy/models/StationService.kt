/*
 * Moshi maps one station service's JSON keys to nullable fields, with lines read as an optional
 * list of TransitLine; each field defaults to null when its key is absent.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class StationService (

  @Json(name = "lines")
  var lines: List<TransitLine>? = null,


  @Json(name = "category")
  var category: String? = null,
  @Json(name = "provider")
  var provider: String? = null,
  @Json(name = "name")
  var name: String? = null,
  @Json(name = "phoneNumber")
  var phoneNumber: String? = null,

  @Json(name = "informations")
  var informations: String? = null

)
