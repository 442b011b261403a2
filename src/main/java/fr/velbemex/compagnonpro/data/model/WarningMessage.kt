/*
 * Adapts the legacy generated warning model to the app's swagger-based warning by copying the PNR
 * reference, warning code and default wording.
 */
package fr.velbemex.compagnonpro.data.model

import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage as LegacyWarningMessage
import fr.velbemex.compagnonpro.data.model.swagger.SWGWarningMessage

class WarningMessage() : SWGWarningMessage() {
    /**
     * The legacy warning must not be null here, unlike the argument of the error-message
     * constructor.
     */
    constructor(warningMessage: LegacyWarningMessage) : this() {
        this.pnrReference = warningMessage.pnrReference
        this.warnCode = warningMessage.warnCode
        this.defaultWording = warningMessage.defaultWording
    }
}
