/*
 * Four event type strings exposed as compile-time constants. The class only serves as a namespace.
 */
package fr.velbemex.compagnonpro.tracking

class EvenementType {
    companion object {
        const val TECHNIQUE = "technique"
        const val SCREEN = "screen"
        const val EVENT_GA = "eventGA"
        const val START_HOME_ACTIVITY = "startHomeActivity"
    }
}
