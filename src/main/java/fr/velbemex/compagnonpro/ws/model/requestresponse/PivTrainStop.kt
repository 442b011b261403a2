/*
 * Mutable data class for one stop on a train's route. It is built from a generated TrainStop by
 * copying its scalar fields, wrapping its disturbance in a PivDisturbance and reducing display
 * modes to strings.
 */
package fr.velbemex.compagnonpro.ws.model.requestresponse

import com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainStop

import org.threeten.bp.ZonedDateTime

data class PivTrainStop(
    var stationCode: String? = null,
    var stationName: String? = null,
    var scheduledDateTime: ZonedDateTime? = null,
    var actualDateTime: ZonedDateTime? = null,
    var duration: Int? = null,
    var disturbance: PivDisturbance? = null,
    var displayModes: List<String> = emptyList()
) {
    /**
     * A missing disturbance stays null. Each display mode becomes its value, and a null mode list
     * becomes an empty list, so displayModes is never null.
     */
    constructor(trainStop: TrainStop) : this(
        trainStop.stationCode,
        trainStop.stationName,
        trainStop.scheduledDateTime,
        trainStop.actualDateTime,
        trainStop.duration,
        trainStop.disturbance?.let { PivDisturbance(it) },
        trainStop.displayModes?.map { it.value } ?: emptyList()
    )
}
