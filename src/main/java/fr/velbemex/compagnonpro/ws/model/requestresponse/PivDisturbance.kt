/*
 * Holds one disturbance as a read-only value with every field optional. It is built either by
 * copying a generated Disturbance or by copying another PivDisturbance while replacing only its
 * title.
 */
package fr.velbemex.compagnonpro.ws.model.requestresponse

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Disturbance

class PivDisturbance(
    val category: String? = null,
    val type: String? = null,
    val delayInMin: Long? = null,
    val label: String? = null,
    val title: String? = null
) {
    /**
     * The delay is widened to Long, and a null delay stays null.
     */
    constructor(disturbance: Disturbance) : this(
        disturbance.category,
        disturbance.type,
        disturbance.delay?.toLong(),
        disturbance.label,
        disturbance.title
    )
    constructor(pivDisturbance: PivDisturbance, title: String) : this(
        pivDisturbance.category,
        pivDisturbance.type,
        pivDisturbance.delayInMin,
        pivDisturbance.label,
        title
    )
}
