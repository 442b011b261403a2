/*
 * A single technical event name, kept as a const in a companion object so it can be referenced
 * without an instance.
 */
package fr.velbemex.compagnonpro.tracking

class EvenementTechnique {
    companion object {
        const val MODELE_MIGRE = "modele_migre"
    }
}
