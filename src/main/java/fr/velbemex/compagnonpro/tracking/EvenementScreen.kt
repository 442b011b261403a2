/*
 * String constants held in a companion object, so callers reference them as compile-time keys like
 * EvenementScreen.ECRAN without creating an instance. The class has no state or methods.
 */
package fr.velbemex.compagnonpro.tracking

class EvenementScreen {

    companion object {
        const val ECRAN = "ecran"

        /**
         * The string values are case-sensitive keys. Keep each one exactly as written, including
         * the mixed-case UIC in ecranGareUIC.
         */
        const val ECRAN_GARE_NOM = "ecranGareNom"
        const val ECRAN_GARE_UIC = "ecranGareUIC"
        const val ECRAN_RUBRIQUE = "ecranRubrique"
        const val ECRAN_TYPE_CARTE_CO = "ecranTypeCarteCo"
        const val SERVICES_GARE = "servicesGare"
        const val TABLEAU_GARE = "tableauGare"

        const val NOMBRE_VOYAGE_EN_COURS = "nombreVoyageEnCours"

        const val BILLET_CLASSE = "billetClasse"
        /**
         * The values of these two constants end with Destination and Origine, which the constant
         * names do not show. Code matching on the raw strings must use the longer values.
         */
        const val BILLET_DATE_HEURE_ARRIVEE = "billetDateHeureArriveeDestination"
        const val BILLET_DATE_HEURE_DEPART = "billetDateHeureDepartOrigine"
        const val BILLET_DESTINATON = "billetDestination"
        const val BILLET_DISPO_REPAS = "billetDispoRepas"
        const val BILLET_DISPO_WIFI = "billetDispoWifi"
        const val BILLET_NOMBRE_PASSAGERS = "billetNombrePassagers"
        const val BILLET_NUMERO_TRAIN = "billetNumeroTrain"
        const val BILLET_ORIGINE = "billetOrigine"
        const val BILLET_SEGMENTS = "billetSegments"
        const val BILLET_TARIF = "billetTarif"

        const val NOMBRE_JUSTIFICATIFS = "nombreJustificatifs"
        const val REFERENCE_DOSSIER = "referenceDossier"

        const val ECHANGE_ACCES_PRO = "echangeAccesPro"

        /**
         * This circulation group mirrors the ticket date, origin, destination and train number
         * constants with their own distinct string values.
         */
        const val CIRCULATION_DATE_HEURE_ARRIVEE = "circulationDateHeureArrivee"
        const val CIRCULATION_DATE_HEURE_DEPART = "circulationDateHeureDepart"
        const val CIRCULATION_DESTINATION = "circulationDestination"
        const val CIRCULATION_NUMERO_TRAIN = "circulationNumeroTrain"
        const val CIRCULATION_ORIGINE = "circulationOrigine"
    }
}
