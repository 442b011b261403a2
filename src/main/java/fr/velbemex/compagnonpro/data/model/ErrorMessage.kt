/*
 * Wraps the legacy generated error model in the app's Serializable error message by copying its
 * code, default wording and PNR reference.
 */
package fr.velbemex.compagnonpro.data.model

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage as LegacyErrorMessage
import fr.velbemex.compagnonpro.data.model.swagger.SWGErrorMessage

import java.io.Serializable

class ErrorMessage() : SWGErrorMessage(), Serializable {
    /**
     * A null legacy message leaves all three fields null instead of failing.
     */
    constructor(errorMessage: LegacyErrorMessage?) : this() {
        this.errCode = errorMessage?.errCode
        this.defaultWording = errorMessage?.defaultWording
        this.pnrReference = errorMessage?.pnrReference
    }
}
