/*
 * Three values that mark a stop as departure, stop or arrival.
 */
package fr.velbemex.compagnonpro.ws.model.requestresponse

enum class StopType {
    DEPARTURE, STOP, ARRIVAL
}
