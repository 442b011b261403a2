/*
 * Holds one train segment's data as read from JSON by Moshi, with each property bound to the key
 * named in its @Json annotation. Nested objects and lists map to other model types in this
 * package, which Moshi reads the same way. Every property is a nullable var that defaults to null,
 * so a key missing from the payload leaves its value null and callers must check for it.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Moshi has no built-in adapter for ZonedDateTime, so the Moshi instance that reads this class
 * must supply one for the four date fields. Since every parameter has a default, Segment() can be
 * built with no arguments. Equality, hashing and copy cover all properties, and because they are
 * mutable, changing a segment already stored in a hash-based collection changes its hash.
 */
data class Segment (
	
	
	@Json(name = "id")
	var id: Int? = null,
	@Json(name = "departureStationID")
	var departureStationID: String? = null,
	@Json(name = "arrivalStationID")
	var arrivalStationID: String? = null,
	@Json(name = "durationInMillis")
	var durationInMillis: Long? = null,
	@Json(name = "departureDate")
	var departureDate: ZonedDateTime? = null,
	@Json(name = "departureStation")
	var departureStation: String? = null,
	@Json(name = "arrivalDate")
	var arrivalDate: ZonedDateTime? = null,
	@Json(name = "arrivalStation")
	var arrivalStation: String? = null,
	@Json(name = "trainNumber")
	var trainNumber: String? = null,
	@Json(name = "carrierCode")
	var carrierCode: String? = null,
	@Json(name = "travelClass")
	var travelClass: Int? = null,
	@Json(name = "fullTrainIndicator")
	var fullTrainIndicator: String? = null,
	@Json(name = "thacTrainValue")
	var thacTrainValue: String? = null,
	@Json(name = "confirmedDepartureTime")
	var confirmedDepartureTime: ZonedDateTime? = null,
	@Json(name = "confirmedArrivalTime")
	var confirmedArrivalTime: ZonedDateTime? = null,
	@Json(name = "platform")
	var platform: String? = null,
	@Json(name = "connection")
	var connection: Connection? = null,
	@Json(name = "trainInfo")
	var trainInfo: TrainInfo? = null,
	@Json(name = "departureTown")
	var departureTown: String? = null,
	@Json(name = "arrivalTown")
	var arrivalTown: String? = null,
	@Json(name = "fares")
	var fares: List<Fare>? = null,
	@Json(name = "onBoardServices")
	var onBoardServices: List<OnBoardService>? = null,
	@Json(name = "platformInformation")
	var platformInformation: PlatformInformation? = null,
	@Json(name = "trainPerturbation")
	var trainPerturbation: TrainPerturbation? = null,
	@Json(name = "placements")
	var placements: List<Placement>? = null,
	@Json(name = "availablePartnerServices")
	var availablePartnerServices: List<AvailablePartnerService>? = null,
	@Json(name = "departureStationPOIReferenced")
	var departureStationPOIReferenced: Boolean? = null,
	@Json(name = "arrivalStationPOIReferenced")
	var arrivalStationPOIReferenced: Boolean? = null

) {
	
}
