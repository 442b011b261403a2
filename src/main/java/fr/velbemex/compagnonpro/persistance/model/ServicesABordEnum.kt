/*
 * Each on-board service carries two keys, and every cle is its cleWdi with an S prefix.
 */
package fr.velbemex.compagnonpro.persistance.model

enum class ServicesABordEnum(val cleWdi: String, val cle: String) {
    BAR("BAR", "SBAR"),
    SMP("SMP", "SSMP"),
    ESPACE_CONFORT("AFD", "SAFD")
}
