/*
 * Describes each loyalty status by its code, its card image, the colour resources for the holder's
 * name and card number, and the six benefits shown for it. Most visuals and lists depend on
 * FeatureToggle.OSCAR, which is read once when the constants are created. VP and T ignore the
 * toggle. Callers turn a raw code into a status through lookup, which searches a map that the
 * companion fills from every constant after they are all built.
 */
package fr.velbemex.compagnonpro.android.enums

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.data.model.FeatureToggle

/**
 * Code must be unique across entries. Lookup keys its map by code, so a repeated code would leave
 * only the later-declared entry reachable.
 */
enum class StatutFidResources(
    val code: String,
    val visuelCarte: Int,
    val couleurNomPrenom: Int,
    val couleurNumeroCarte: Int,
    val avantagesFidelite: List<AvantagesFidelite>
) {
    /**
     * With the toggle on, VO and VG share the same card, colours and benefit list. With it off, VO
     * matches T exactly.
     */
    VO(
        "VO",
        if (FeatureToggle.OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur else R.drawable.ic_carte_voyageur,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_frenchberry,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_gris_fonce,
        if (FeatureToggle.OSCAR.isEnable()) listOf(
            AvantagesFidelite.LIGNE_DEDIEE,
            AvantagesFidelite.POINTS_PRIME,
            AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.MON_CHAUFFEUR,
            AvantagesFidelite.BAGAGES,
            AvantagesFidelite.ESPACE_GRAND_VOYAGEUR
        )
        else listOf(
            AvantagesFidelite.CODE_AVANTAGE,
            AvantagesFidelite.DEMATERIALISATION,
            AvantagesFidelite.AVANTAGE_BILLET,
            AvantagesFidelite.PARKING_EN_GARE,
            AvantagesFidelite.ECTOR,
            AvantagesFidelite.MON_COMPTE_SNCF
        )
    ),
    /**
     * With the toggle off, VG uses inoui_jaune for the name. Its list replaces DEMATERIALISATION
     * and AVANTAGE_BILLET from VO's list with LIGNE_DEDIEE and MON_CHAUFFEUR.
     */
    VG(
        "VG", if (FeatureToggle.OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur else R.drawable.ic_carte_grand_voyageur,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_jaune,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_gris_fonce,
        if (FeatureToggle.OSCAR.isEnable()) listOf(
            AvantagesFidelite.LIGNE_DEDIEE,
            AvantagesFidelite.POINTS_PRIME,
            AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.MON_CHAUFFEUR,
            AvantagesFidelite.BAGAGES,
            AvantagesFidelite.ESPACE_GRAND_VOYAGEUR
        )
        else listOf(
            AvantagesFidelite.CODE_AVANTAGE,
            AvantagesFidelite.LIGNE_DEDIEE,
            AvantagesFidelite.MON_CHAUFFEUR,
            AvantagesFidelite.PARKING_EN_GARE,
            AvantagesFidelite.ECTOR,
            AvantagesFidelite.MON_COMPTE_SNCF
        )
    ),
    /**
     * Apart from T, this is the only status whose own values never depend on the toggle. Its list
     * still holds SALONS_EN_GARE and LIGNE_DEDIEE, whose title, url or icon may differ with it.
     */
    VP(
        "VP",
        R.drawable.ic_carte_grand_voyageur_plus,
        R.color.inoui_gris_claire,
        R.color.inoui_gris_claire,
        listOf(
            AvantagesFidelite.BILLET_PRIME,
            AvantagesFidelite.SALONS_EN_GARE,
            AvantagesFidelite.LIGNE_DEDIEE,
            AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.ECTOR,
            AvantagesFidelite.MON_COMPTE_SNCF
        )
    ),
    /**
     * With the toggle on, VL and VT become identical in card, colours and list. With it off, they
     * differ in card, in name colour, and in two of their six benefits and their order.
     */
    VL("VL",
        if (FeatureToggle.OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur_le_club else R.drawable.ic_carte_grand_voyageur_le_club,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_jaune,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_gris_claire,
        if (FeatureToggle.OSCAR.isEnable()) listOf(
            AvantagesFidelite.LIGNE_DEDIEE,
            AvantagesFidelite.POINTS_PRIME,
            AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.LE_BAR,
            AvantagesFidelite.SALONS_EN_GARE,
            AvantagesFidelite.ESPACE_GRAND_VOYAGEUR
        )
        else listOf(
            AvantagesFidelite.BILLET_PRIME,
            AvantagesFidelite.SALONS_EN_GARE,
            AvantagesFidelite.LIGNE_DEDIEE,
            AvantagesFidelite.ECHANGE_GARANTI,
            AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.MON_COMPTE_SNCF
        )
    ),
    /**
     * With the toggle off, both colours are inoui_gris_claire, as for VP.
     */
    VT("VT",
        if (FeatureToggle.OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur_le_club else R.drawable.ic_carte_t_grand_voyageur,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_gris_claire,
        if (FeatureToggle.OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_gris_claire,
        if (FeatureToggle.OSCAR.isEnable()) listOf(
            AvantagesFidelite.LIGNE_DEDIEE,
            AvantagesFidelite.POINTS_PRIME,
            AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.LE_BAR,
            AvantagesFidelite.SALONS_EN_GARE,
            AvantagesFidelite.ESPACE_GRAND_VOYAGEUR
        )
        else listOf(
            AvantagesFidelite.BILLET_PRIME,
            AvantagesFidelite.SALONS_EN_GARE,
            AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.PARKING_EN_GARE,
            AvantagesFidelite.ECTOR,
            AvantagesFidelite.MON_COMPTE_SNCF
        )
    ),
    /**
     * Fixed to VO's toggle-off values, so with the toggle on T keeps the older card and list while
     * VO changes.
     */
    T("T",
        R.drawable.ic_carte_voyageur,
        R.color.inoui_frenchberry,
        R.color.inoui_gris_fonce,
        listOf(
            AvantagesFidelite.CODE_AVANTAGE,
            AvantagesFidelite.DEMATERIALISATION,
            AvantagesFidelite.AVANTAGE_BILLET,
            AvantagesFidelite.PARKING_EN_GARE,
            AvantagesFidelite.ECTOR,
            AvantagesFidelite.MON_COMPTE_SNCF
        )
    );

    companion object {
        /**
         * Filled once by the init block below and only read afterwards through lookup.
         */
        private val lookup: MutableMap<String, StatutFidResources> = hashMapOf()

        /**
         * Companion initialization runs after all enum constants exist, so values() here returns
         * all six entries.
         */
        init {
            values().forEach {
                lookup[it.code] = it
            }
        }

        /**
         * Null yields null without touching the map. An unknown or differently cased code such as
         * "vl" also yields null, while "VL" returns VL.
         */
        fun lookup(code: String?): StatutFidResources? {
            return code?.let {
                lookup[it]
            }
        }
    }
}
