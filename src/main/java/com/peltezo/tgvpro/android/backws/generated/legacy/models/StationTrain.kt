package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Line colors stay raw strings, unparsed here; dateTime uses type ZonedDateTime, and any field whose key is
 * missing, disturbance included, stays null.
 */
data class StationTrain (

  @Json(name = "stationName")
  var stationName: String? = null,
  @Json(name = "trainNumber")
  var trainNumber: String? = null,
  @Json(name = "equipmentType")
  var equipmentType: String? = null,
  @Json(name = "platform")
  var platform: String? = null,
  @Json(name = "dateTime")
  var dateTime: ZonedDateTime? = null,
  @Json(name = "disturbance")
  var disturbance: Disturbance? = null,


  @Json(name = "lineLabel")
  var lineLabel: String? = null,
  @Json(name = "lineFontColor")
  var lineFontColor: String? = null,

  @Json(name = "lineBackgroundColor")
  var lineBackgroundColor: String? = null

)
