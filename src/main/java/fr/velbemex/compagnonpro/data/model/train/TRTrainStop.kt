/*
 * Copies a generated backend train stop into the app's own stop model, field by field. Only the
 * date is converted; every other field is assigned as it stands.
 */
package fr.velbemex.compagnonpro.data.model.train

import org.threeten.bp.DateTimeUtils
import fr.velbemex.compagnonpro.data.model.swagger.SWGTRTrainStop

class TRTrainStop : SWGTRTrainStop {
    constructor() : super()

    constructor(trTrainStop: com.peltezo.tgvpro.android.backws.generated.legacy.models.TRTrainStop) : this() {
        this.platform = trTrainStop.platform
        this.direction = trTrainStop.direction

        // A null source date skips the assignment, so trainDate keeps whatever the no-argument
        // constructor left.
        trTrainStop.trainDate?.let {
            this.trainDate = DateTimeUtils.toDate(it.toInstant())
        }
        this.track = trTrainStop.track
        this.trainTypology = trTrainStop.trainTypology
        this.trainNumber = trTrainStop.trainNumber
        this.platformStatus = trTrainStop.platformStatus
        this.tvsStationCode = trTrainStop.tvsStationCode
        this.missionCode = trTrainStop.missionCode
    }
}
