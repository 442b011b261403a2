/*
 * Two station type codes, each keyed by its own code string.
 */
package fr.velbemex.compagnonpro.persistance.model

enum class TypeGareEnum(val key: String){
    TR("TR"),GL("GL"),
}
