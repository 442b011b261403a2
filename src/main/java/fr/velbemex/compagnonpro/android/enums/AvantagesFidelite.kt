/*
 * Catalogue of loyalty benefits, each entry bundling a string resource id for its title, the web
 * page to open and a drawable resource id for its icon. Several entries choose their host, icon or
 * title from FeatureToggle.OSCAR. Enum constants are built once, when the class is first
 * initialized, so that check is read only then, and later toggle changes leave the stored values
 * as they were. StatutFidResources groups these entries into per-status lists of six.
 */
package fr.velbemex.compagnonpro.android.enums

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.data.model.FeatureToggle

/**
 * All three properties are var, and each entry is a single shared instance, so any assignment to
 * one entry is seen by every holder of that constant for the rest of the process.
 */
enum class AvantagesFidelite constructor(
    var titre: Int,
    var url: String,
    var drawable: Int
) {
    CODE_AVANTAGE(
        R.string.avantage_code_avantages,
        "https://account.example/programme/avantages-detail/avantagecodesavantagesreductionstrainfevrier2019",
        R.drawable.ic_avantages_codes_avantages
    ),
    DEMATERIALISATION(
        R.string.avantage_dematerialisation,
        "https://account.example/programme/avantages-detail/avantagedematerialisationfev2019",
        R.drawable.ic_avantages_dematerialisation
    ),
    AVANTAGE_BILLET(
        R.string.avantage_avantage_ebillet,
        "https://account.example/programme/avantages-detail/avantageebilletfevrier2019",
        R.drawable.ic_avantages_ebillet
    ),
    PARKING_EN_GARE(
        R.string.avantage_parking_en_gare,
        "https://account.example/programme/avantages-detail/avantageeffiafevrier2019nonlog",
        R.drawable.ic_avantages_parking_en_gare
    ),
    ECTOR(
        R.string.avantage_ector,
        "https://account.example/programme/avantages-detail/avantageectorfevrier2019nonlog",
        R.drawable.ic_avantages_ector
    ),
    /**
     * With the toggle on, both the host and the icon switch. On gives the trains host with
     * ic_avantages_ligne_dediee, and off gives the account host with the _old icon.
     */
    LIGNE_DEDIEE(
        R.string.avantage_ligne_dediee,
        "https://${if (FeatureToggle.OSCAR.isEnable()) "trains.example/" else "account.example/"}actualites/actualitelignededieepremiumavril2019",
        if (FeatureToggle.OSCAR.isEnable()) R.drawable.ic_avantages_ligne_dediee else R.drawable.ic_avantages_ligne_dediee_old),
    MON_CHAUFFEUR(
        R.string.avantage_mon_chauffeur,
        "https://${if (FeatureToggle.OSCAR.isEnable()) "trains.example/" else "account.example/"}actualites/actualitemonchauffeurmars2019",
        R.drawable.ic_avantages_chauffeur
    ),
    /**
     * Uses the same path as POINTS_PRIME, but always on the account host, whatever the toggle.
     */
    BILLET_PRIME(
        R.string.avantage_billet_prime,
        "https://account.example/actualites/actualitebilletsprimemai21",
        R.drawable.ic_avantages_billet_prime
    ),
    /**
     * Here the title switches with the toggle rather than the icon. The host follows the same rule
     * as LIGNE_DEDIEE.
     */
    SALONS_EN_GARE(
        if (FeatureToggle.OSCAR.isEnable()) R.string.avantage_salon_grand_voyageur else R.string.avantage_salons_en_gare,
        "https://${if (FeatureToggle.OSCAR.isEnable()) "trains.example/" else "account.example/"}actualites/actualitesalonsjuillet21",
        R.drawable.ic_avantages_salons_en_gare
    ),
    /**
     * The condition is negated but the branches are swapped too, so the toggle on still selects
     * the trains host, as for the entries above.
     */
    ACCES_EXPRESS(
        R.string.avantage_acces_express,
        "https://${if (!FeatureToggle.OSCAR.isEnable()) "account.example/" else "trains.example/"}actualites/actualiteaccesexpressavril2021",
        R.drawable.ic_avantages_acces_express
    ),
    ECHANGE_GARANTI(
        R.string.avantage_echange_garanti,
        "https://account.example/programme/avantages-detail/avantageechangegarantimai2019",
        R.drawable.ic_avantages_echange_garanti
    ),
    /**
     * Opens the programme landing page rather than a benefit detail page.
     */
    MON_COMPTE_SNCF(
        R.string.mon_compte_sncf,
        "https://account.example/programme",
        R.drawable.ic_avantages_page_web
    ),
    BAGAGES(
        R.string.avantage_mes_bagages,
        "https://trains.example/actualites/actualitemesbagagesmai21",
        R.drawable.ic_avantages_bagages
    ),
    ESPACE_GRAND_VOYAGEUR(
        R.string.avantage_mon_espace_grand_voyageur,
        "https://trains.example/",
        R.drawable.ic_avantages_espace_grand_voyageur
    ),
    LE_BAR(
        R.string.avantage_le_bar,
        "https://trains.example/actualites/actualiteearnrestauprofevrier2019",
        R.drawable.ic_avantages_le_bar
    ),
    POINTS_PRIME(
        R.string.avantage_mes_points_prime,
        "https://trains.example/actualites/actualitebilletsprimemai21",
        R.drawable.ic_avantages_points_prime
    )
}
