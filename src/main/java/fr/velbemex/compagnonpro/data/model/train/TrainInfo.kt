/*
 * Copies train number, type and type name from a generated train info; a null source sets all
 * three to null.
 */
package fr.velbemex.compagnonpro.data.model.train

import fr.velbemex.compagnonpro.data.model.swagger.SWGTrainInfo

class TrainInfo : SWGTrainInfo {
    constructor() : super()

    constructor(trainInfo: com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainInfo?) : this() {
        this.trainNumber = trainInfo?.trainNumber
        this.trainType = trainInfo?.trainType
        this.trainTypeName = trainInfo?.trainTypeName
    }
}
