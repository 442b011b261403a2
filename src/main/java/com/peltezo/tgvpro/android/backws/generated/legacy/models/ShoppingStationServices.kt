/*
 * Moshi maps three JSON keys to optional lists of StationService, and any missing key leaves its
 * list null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class ShoppingStationServices (

  @Json(name = "restaurants")
  var restaurants: List<StationService>? = null,
  @Json(name = "pressTabacco")
  var pressTabacco: List<StationService>? = null,
  @Json(name = "drugstores")
  var drugstores: List<StationService>? = null

)
