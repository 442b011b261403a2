/*
 * Exception that carries only a message, passed to Exception unchanged.
 */
package fr.velbemex.compagnonpro.repository

class MessageException(message: String) : Exception(message)
