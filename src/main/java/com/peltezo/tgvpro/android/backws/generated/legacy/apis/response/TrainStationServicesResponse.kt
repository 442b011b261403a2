package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.AccessServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.OtherStationServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ParkingServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ReceptionServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.RentalServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.SNCFCommercialStationServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ShoppingStationServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.StationContact
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TaxiServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TransportServices
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage

import com.squareup.moshi.Json

/**
 * Station services response object
 */
data class TrainStationServicesResponse(

    @Json(name = "error")
    var error: ErrorMessage? = null,

    @Json(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    @Json(name = "rrStationCode")
    var rrStationCode: String? = null,

    @Json(name = "transportServices")
    var transportServices: TransportServices? = null,

    @Json(name = "parkingServices")
    var parkingServices: ParkingServices? = null,

    @Json(name = "rentalServices")
    var rentalServices: RentalServices? = null,

    @Json(name = "taxiServices")
    var taxiServices: TaxiServices? = null,

    @Json(name = "accessServices")
    var accessServices: AccessServices? = null,

    @Json(name = "shoppingStationServices")
    var shoppingStationServices: ShoppingStationServices? = null,

    @Json(name = "contact")
    var contact: StationContact? = null,

    @Json(name = "otherStationServices")
    var otherStationServices: OtherStationServices? = null,

    @Json(name = "receptionServices")
    var receptionServices: ReceptionServices? = null,

    @Json(name = "sncfCommercialStationServices")
    var sncfCommercialStationServices: SNCFCommercialStationServices? = null
    
)
