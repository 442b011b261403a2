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

import com.squareup.moshi.Json as k_2

/**
 * Station services response object
 */
data class TrainStationServicesResponse(

    @k_2(name = "error")
    var error: ErrorMessage? = null,

    @k_2(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    @k_2(name = "rrStationCode")
    var rrStationCode: String? = null,

    @k_2(name = "transportServices")
    var transportServices: TransportServices? = null,

    @k_2(name = "parkingServices")
    var parkingServices: ParkingServices? = null,

    @k_2(name = "rentalServices")
    var rentalServices: RentalServices? = null,

    @k_2(name = "taxiServices")
    var taxiServices: TaxiServices? = null,

    @k_2(name = "accessServices")
    var accessServices: AccessServices? = null,

    @k_2(name = "shoppingStationServices")
    var shoppingStationServices: ShoppingStationServices? = null,

    @k_2(name = "contact")
    var contact: StationContact? = null,

    @k_2(name = "otherStationServices")
    var otherStationServices: OtherStationServices? = null,

    @k_2(name = "receptionServices")
    var receptionServices: ReceptionServices? = null,

    @k_2(name = "sncfCommercialStationServices")
    var sncfCommercialStationServices: SNCFCommercialStationServices? = null
    
)
