package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Details of a fare right
 *
 *
 * @param cardNumber Card Number.
 * @param fareCode Fare Code
 * @param cardType Card type
 * @param cardTypeCode Card type code
 * @param fareRightValidityStartDate Fare right validity start date.
 * @param fareRightValidityEndDate Fare right validity end date.
 * @param status Status of the fare right
 * @param pnr Pnr code linked to the fare right
 * @param amount Fare right amount
 * @param cardValidityStartDate Card validity start date.
 * @param cardValidityEndDate Card validity end date.
 * @param entireFrance Indicates whether the fare is for all France.
 * @param originStationCode is the origin station code
 * @param originStationName is the origin station name that matches the origin station code
 * @param destinationStationCode is the destination station code
 * @param destinationStationName is the destination station name that matches the destination station code
 * @param via1StationCode is the first connecting 'via' station code
 * @param via1StationName is the first connecting 'via' station name that matches the connection via station code
 * @param via2StationCode is the second connecting 'via' station code
 * @param via2StationName is the second connecting 'via' station name that matches the connecting via station code
 * @param classe Classe
 */

data class FareRight (
        /* Card Number. */
        @Json(name = "cardNumber")
        var cardNumber: String? = null,

        /* Fare Code */
        @Json(name = "fareCode")
        var fareCode: String? = null,

        @Json(name = "fareName")
        var fareName: String? = null,

        /* Card type */
        @Json(name = "cardType")
        var cardType: String? = null,

        /* Card type code */
        @Json(name = "cardTypeCode")
        var cardTypeCode: String? = null,

        /* Fare right validity start date. */
        @Json(name = "fareRightValidityStartDate")
        var fareRightValidityStartDate: ZonedDateTime? = null,

        /* Fare right validity end date. */
        @Json(name = "fareRightValidityEndDate")
        var fareRightValidityEndDate: ZonedDateTime? = null,

        /* Status of the fare right */
        @Json(name = "status")
        var status: StatusEnum? = null,

        /* Pnr code linked to the fare right */
        @Json(name = "pnr")
        var pnr: String? = null,

        @Json(name = "fce")
        var fce: String? = null,

        /* Fare right amount */
        @Json(name = "amount")
        var amount: String? = null,

        /* Card validity start date. */
        @Json(name = "cardValidityStartDate")
        var cardValidityStartDate: ZonedDateTime? = null,

        /* Card validity end date. */
        @Json(name = "cardValidityEndDate")
        var cardValidityEndDate: ZonedDateTime? = null,

        /* Indicates whether the fare is for all France. */
        @Json(name = "entireFrance")
        var entireFrance: Boolean? = null,

        /* is the origin station code */
        @Json(name = "originStationCode")
        var originStationCode: String? = null,

        /* is the origin station name that matches the origin station code */
        @Json(name = "originStationName")
        var originStationName: String? = null,

        /* is the destination station code */
        @Json(name = "destinationStationCode")
        var destinationStationCode: String? = null,

        /* is the destination station name that matches the destination station code */
        @Json(name = "destinationStationName")
        var destinationStationName: String? = null,

        /* is the first connecting 'via' station code */
        @Json(name = "via1StationCode")
        var via1StationCode: String? = null,

        /* is the first connecting 'via' station name that matches the connection via station code */
        @Json(name = "via1StationName")
        var via1StationName: String? = null,

        /* is the second connecting 'via' station code */
        @Json(name = "via2StationCode")
        var via2StationCode: String? = null,

        /* is the second connecting 'via' station name that matches the connecting via station code */
        @Json(name = "via2StationName")
        var via2StationName: String? = null,

        /* Classe */
        @Json(name = "classe")
        var classe: String? = null
) {

    /**
     * Status of the fare right
     *
     * Values: A,F,P,R,I
     */
    enum class StatusEnum(val value: String) {

        @Json(name = "A") A("A"), @Json(name = "F") F("F"), @Json(name = "P") P("P"), @Json(name = "R") R("R"), @Json(name = "I") I("I");

    }

}
