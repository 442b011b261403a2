/*
 * User property keys as compile-time string constants, used without instantiating the class.
 */
package fr.velbemex.compagnonpro.tracking

class ProprietesUtilisateur {
    companion object {

        const val ABO_TYPE = "aboType"
        const val ANDROID_SDK_VERSION = "androidSdkVersion"
        /**
         * Several values start with an uppercase letter (Calendrier, Geolocalisation, Idcrms,
         * Notifications, UICGaresEnregistrees, VoiceOver) while the others are camelCase. Copy
         * them exactly, since string comparison is case-sensitive.
         */
        const val CALENDRIER = "Calendrier"
        const val GEOLOCALISATION = "Geolocalisation"
        const val ID_CRMS = "Idcrms"
        const val NB_POINTS_MONNAIE = "nbPointsMonnaie"
        const val NOTIFICATIONS = "Notifications"
        const val NUMERO_FID = "numeroFid"
        const val OPTIN_DEMAT = "optinDemat"
        const val SNCF_GLOBAL_ENVIRONMENT = "sncfGlobal_environnement"
        const val UIC_GARES_ENREGISTREES = "UICGaresEnregistrees"
        const val UTILISATEUR_LOG = "utilisateurLog"
        const val UTILISATEUR_STATUT = "utilisateurStatut"
        const val UTILISATEUR_TYPE = "utilisateurType"
        const val VOICE_OVER = "VoiceOver"
    }
}
