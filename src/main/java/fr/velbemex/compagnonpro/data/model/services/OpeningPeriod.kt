/*
 * Copies a legacy opening period into the swagger-based type, keeping begin and end and wrapping
 * each timeslot in a Timeslot.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGOpeningPeriod

class OpeningPeriod()
    : SWGOpeningPeriod() {
    constructor(openingPeriod: com.peltezo.tgvpro.android.backws.generated.legacy.models.OpeningPeriod)
        : this() {
        this.timeslots = openingPeriod.timeslots?.map { Timeslot(it) }?.toList()
        this.end = openingPeriod.end
        this.begin = openingPeriod.begin
    }
}
