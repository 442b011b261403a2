/*
 * Moshi model linking a train number and station code to a platform and its colour; every field is
 * nullable and defaults to null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class PlatformInformation(
    @Json(name = "platformColor")
    var platformColor: PlatformColorEnum? = null,
    @Json(name = "trainNumber")
    var trainNumber: String? = null,
    @Json(name = "stationCode")
    var stationCode: String? = null,
    @Json(name = "platform")
    var platform: String? = null,
) {

    /**
     * Values: BLUE,YELLOW
     */
    enum class PlatformColorEnum(val value: String) {
        @Json(name = "BLUE")
        BLUE("BLUE"),
        @Json(name = "YELLOW")
        YELLOW("YELLOW");
    }
}
