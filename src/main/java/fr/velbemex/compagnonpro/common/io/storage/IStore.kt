/*
 * Contract for stores that read and write their model on demand.
 */
package fr.velbemex.compagnonpro.common.io.storage

interface IStore {
    fun load()
    fun save()
}
