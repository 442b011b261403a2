/*
 * Builds the dematerialised loyalty card either from separate values or from the legacy generated
 * model. The value constructors chain: the first sets membership and photo status, the next adds
 * the photo, and the last adds the image hash.
 */
package fr.velbemex.compagnonpro.data.model.loyalty

import com.peltezo.tgvpro.android.backws.generated.legacy.models.DematerialisedCard as LegacyDematerialisedCard
import fr.velbemex.compagnonpro.data.model.swagger.SWGDematerialisedCard

class DematerialisedCard() : SWGDematerialisedCard() {
    constructor(membership: String?, photoStat: String?) : this() {
        this.membershipStatus = membership
        this.photoStatus = photoStat
    }

    constructor(membership: String?, photoBase64: String?, photoStat: String?) : this(membership, photoStat) {
        this.photoBase64 = photoBase64
    }

    constructor(membership: String?, photoBase64: String?, photoStat: String?, hashImage: String?) : this(membership, photoBase64, photoStat) {
        this.hashImage = hashImage
    }

    /**
     * Copies all four fields straight from the legacy card without going through the chained
     * constructors.
     */
    constructor(dematerialisedCard: LegacyDematerialisedCard) : this() {
        membershipStatus = dematerialisedCard.membershipStatus
        photoBase64 = dematerialisedCard.photoBase64
        photoStatus = dematerialisedCard.photoStatus
        hashImage = dematerialisedCard.hashImage
    }
}
