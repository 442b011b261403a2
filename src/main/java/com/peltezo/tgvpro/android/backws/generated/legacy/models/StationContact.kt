/*
 * Moshi maps a station contact's JSON keys to nullable fields, with openingHours read as a nested
 * OpeningPeriod; every absent key stays null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class StationContact (

  @Json(name = "category")
  var category: String? = null,
  @Json(name = "stationNameRIHO")
  var stationNameRIHO: String? = null,
  @Json(name = "postalAddress")
  var postalAddress: String? = null,
  @Json(name = "is3635")
  var is3635: Boolean? = null,
  @Json(name = "openingHours")
  var openingHours: OpeningPeriod? = null

)
