/*
 * Exception with a nullable string code. The ERROR constructor stores the enum constant's name as
 * that code.
 */
package fr.velbemex.compagnonpro.ws.api.exception

class TgvProException(val code: String?, message: String?) : Exception(message) {

    constructor(error: ERROR, message: String?) : this(error.name, message)
}
