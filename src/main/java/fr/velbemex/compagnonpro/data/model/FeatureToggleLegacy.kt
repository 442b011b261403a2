/*
 * Reads legacy toggles from the shared model's modules-state map by code. A missing map, a missing
 * key or a non-Boolean value means off.
 */
package fr.velbemex.compagnonpro.data.model

import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel

enum class FeatureToggleLegacy(val code: String) {
    PIV("pivActivated"),
    SEATMAP("seatMapActivated");

    fun isEnable(): Boolean =
        CompagnonProModel.getInstance().modulesStates?.get(code) as? Boolean ?: false
}
