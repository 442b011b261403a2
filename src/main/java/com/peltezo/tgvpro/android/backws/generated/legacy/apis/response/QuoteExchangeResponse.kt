package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyQuoteExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.PassengerWithElixirInfo
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2
import java.io.Serializable

/**
 * Java serialization walks every non-null property, so an element type that is not Serializable
 * throws NotSerializableException. The vars feed equals and hashCode, so mutating a stored key
 * breaks lookup.
 */
data class QuoteExchangeResponse(

    /* errormessage when there is one */
    @k_2(name = "error")
    var error: ErrorMessage? = null,

    /* warnings */
    @k_2(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    /* journey */
    @k_2(name = "journey")
    var journey: JourneyQuoteExchange? = null,

    /* conversation id */
    @k_2(name = "conversationID")
    var conversationID: String? = null,

    /* aftersale id */
    @k_2(name = "aftersaleID")
    var aftersaleID: String? = null,

    /* passenger with elixir information if any */
    @k_2(name = "passengersWithElixirInfo")
    var passengersWithElixirInfo: List<PassengerWithElixirInfo>? = null
    ) : Serializable {

    }
