/*
 * Two constant lists of display-mode codes, one for a scheduled origin and one for a scheduled
 * destination, each with three entries.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages

val SCHEDULED_ORIGIN_DISPLAY_MODES = listOf(
    "ORIGINE_NORMALE",
    "ORIGINE_SUPPRIMEE",
    "ANCIENNE_ORIGINE_DETOURNEMENT_AVEC_CREATION"
)

val SCHEDULED_DESTINATION_DISPLAY_MODES = listOf(
    "DESTINATION_NORMALE",
    "DESTINATION_SUPPRIMEE",
    "ANCIENNE_DESTINATION_DETOURNEMENT_AVEC_CREATION"
)
