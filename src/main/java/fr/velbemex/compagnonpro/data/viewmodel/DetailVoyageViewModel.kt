/*
 * Reuses PivResponseViewModel unchanged, adding no state or behaviour.
 */
package fr.velbemex.compagnonpro.data.viewmodel

class DetailVoyageViewModel : PivResponseViewModel()
