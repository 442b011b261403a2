/*
 * Pairs a caught throwable with the WsThrowableEnum category it is reported under.
 */
package fr.velbemex.compagnonpro.data

class ThrowableCustomEvent (val type: WsThrowableEnum, val throwable: Throwable)
