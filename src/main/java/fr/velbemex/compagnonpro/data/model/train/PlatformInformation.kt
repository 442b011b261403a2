/*
 * Builds a train's platform details at a station, either from the generated backend model or from
 * a raw JSONObject. The two sources name fields differently: in JSON, the keys wharf and
 * wharfColor fill platform and platformColor, while stationCode and trainNumber match by name.
 */
package fr.velbemex.compagnonpro.data.model.train

import com.peltezo.tgvpro.android.backws.generated.legacy.models.PlatformInformation as GLPlatformInformation

import fr.velbemex.compagnonpro.data.model.swagger.SWGPlatformInformation

import org.json.JSONObject

/**
 * Platform information of a train.
 */
class PlatformInformation() : SWGPlatformInformation() {

    /**
     * A null source leaves all four fields null. platformColor takes the value property of the
     * source's color object and stays null when that object is missing.
     */
    constructor(platformInformation: GLPlatformInformation?) : this() {
        platformColor = platformInformation?.platformColor?.value
        trainNumber = platformInformation?.trainNumber
        stationCode = platformInformation?.stationCode
        platform = platformInformation?.platform
    }

    @Throws(Exception::class)
    override fun loadDataFromJsonObject(json: JSONObject) {
        stationCode = loadString(json, STATION_CODE, false)
        trainNumber = loadString(json, TRAIN_NUMBER, false)
        platform = loadString(json, WHARF, false)
        platformColor = loadString(json, WHARF_COLOR, false)
    }

    companion object {

        private const val STATION_CODE = "stationCode"
        private const val TRAIN_NUMBER = "trainNumber"
        private const val WHARF = "wharf"
        private const val WHARF_COLOR = "wharfColor"
        private const val BLUE = "#049CD4"
        private const val YELLOW = "#FCDC04"
    }
}
