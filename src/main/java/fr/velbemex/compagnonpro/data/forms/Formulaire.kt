/*
 * Validates every field, even after one fails; an empty list passes.
 */
package fr.velbemex.compagnonpro.data.forms

import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout

class Formulaire(var champs : List<CustomTextInputLayout>) {

    fun validate(): Boolean {
        return !champs.map { it.validate() }.contains(false)
    }
}
