/*
 * Enumerates named stop kinds and resolves a type string to one of them by exact name comparison.
 */
package fr.velbemex.compagnonpro.ws.model.requestresponse

enum class PivTrainStopEnum {
    /**
     * Being also find's fallback, an unknown type string comes back as ORIGINE_NORMALE and cannot
     * be told apart from a real one.
     */
    ORIGINE_NORMALE,
    DESTINATION_NORMALE,
    ARRET_NORMAL,
    ORIGINE_SUPPRIMEE,
    DESTINATION_SUPPRIMEE,
    ARRET_SUPPRIME,
    NOUVELLE_ORIGINE_LIMITATION,
    NOUVELLE_DESTINATION_LIMITATION,
    ARRET_SUPPRIME_DETOURNEMENT,
    ARRET_CREE_DETOURNEMENT_AVEC_SUPPRESSION,
    NOUVELLE_ORIGINE_DETOURNEMENT_AVEC_SUPPRESSION,
    NOUVELLE_DESTINATION_DETOURNEMENT_AVEC_SUPPRESSION,
    ANCIENNE_DESTINATION_DETOURNEMENT_AVEC_CREATION,
    ARRET_CREE_DETOURNEMENT_SANS_SUPPRESSION,
    NOUVELLE_DESTINATION_DETOURNEMENT_SANS_SUPPRESSION,
    NOUVELLE_ORIGINE_DETOURNEMENT_SANS_SUPPRESSION,
    ANCIENNE_ORIGINE_DETOURNEMENT_AVEC_CREATION,
    DEBUT_DETOURNEMENT,
    FIN_DETOURNEMENT;

    companion object {
        // Falls back to ORIGINE_NORMALE when no constant has the given name
        fun find(type: String): PivTrainStopEnum {
            // Scans the constants in declaration order with case-sensitive matching, so
            // "arret_normal" falls through to the fallback. Unlike valueOf, an unknown name never
            // throws.
            values().forEach { stopType ->
                if (stopType.name == type) return stopType
            }
            return ORIGINE_NORMALE
        }
    }

}
