/*
 * Carries the parsed result of a quote exchange call: optional error and warnings, the quoted
 * journey, conversation and aftersale identifiers, and per-passenger Elixir details, each read by
 * Moshi from its annotated JSON key.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyQuoteExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.PassengerWithElixirInfo
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only when the runtime objects held in error, journey
 * and the lists are serializable too; any field whose key is absent stays null.
 */
data class QuoteExchangeResponse(

    /* errormessage when there is one */
    @Json(name = "error")
    var error: ErrorMessage? = null,

    /* warnings */
    @Json(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    /* journey */
    @Json(name = "journey")
    var journey: JourneyQuoteExchange? = null,

    /* conversation id */
    @Json(name = "conversationID")
    var conversationID: String? = null,

    /* aftersale id */
    @Json(name = "aftersaleID")
    var aftersaleID: String? = null,

    /* passenger with elixir information if any */
    @Json(name = "passengersWithElixirInfo")
    var passengersWithElixirInfo: List<PassengerWithElixirInfo>? = null
    ) : Serializable {

    }
