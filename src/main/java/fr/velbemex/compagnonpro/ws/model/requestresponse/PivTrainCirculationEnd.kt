/*
 * Mutable data class for where a train's run ends. It is filled by copying each field of a
 * generated TrainCirculationEnd one to one.
 */
package fr.velbemex.compagnonpro.ws.model.requestresponse

import com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainCirculationEnd

import org.threeten.bp.ZonedDateTime

data class PivTrainCirculationEnd(
    var stationName: String? = null,
    var scheduledDateTime: ZonedDateTime? = null,
    var actualDateTime: ZonedDateTime? = null,
    var platform: String? = null,
    var remainingTime: Long? = null
) {
    /**
     * Values are taken exactly as given, so remainingTime keeps whatever unit the source uses and
     * nulls pass through.
     */
    constructor(trainCirculationEnd: TrainCirculationEnd) : this(
        trainCirculationEnd.stationName,
        trainCirculationEnd.scheduledDateTime,
        trainCirculationEnd.actualDateTime,
        trainCirculationEnd.platform,
        trainCirculationEnd.remainingTime
    )
}
