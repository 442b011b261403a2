/*
 * Reads module switches from the same modules-state map. Unlike the toggles, a missing map, key or
 * non-Boolean entry means enabled.
 */
package fr.velbemex.compagnonpro.data.model

import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel

enum class Module(val code: String) {
    MITANIX_CHAT("chatMitanixActivated");

    val isEnable: Boolean
        get() = CompagnonProModel.getInstance().modulesStates?.get(code) as? Boolean ?: true
}
