/*
 * Converts a generated backend stop into a local stop. Its threeten arrival and departure times
 * become java.util.Date, and a missing duration becomes 0.
 */
package fr.velbemex.compagnonpro.data.model.train

import org.threeten.bp.DateTimeUtils

import com.peltezo.tgvpro.android.backws.generated.legacy.models.GLStop

import fr.velbemex.compagnonpro.data.model.swagger.SWGStop

/**
 * Stop information of a train.
 */
class Stop() : SWGStop() {

    constructor(glStop: GLStop) : this() {
        stationCode = glStop.stationCode
        // Each time is assigned only when the source has it; otherwise the field keeps the default
        // it inherits.
        glStop.arrivalTime?.apply { arrivalTime = DateTimeUtils.toDate(toInstant()) }
        glStop.departureTime?.apply { departureTime = DateTimeUtils.toDate(toInstant()) }
        durationInMillis = glStop.durationInMillis?:0
        stationName = glStop.stationName
    }
}
