package fr.velbemex.compagnonpro.persistance.model

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication

import i.d.a.b

/**
 * A null receiver clears most properties. nbPointsMonnaie gets the string "null", since toString
 * on null yields that.
 */
fun CompteUtilisateur?.trackFirebaseAnalytics() {
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("utilisateurLog", b.q(this != null))
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("utilisateurType", if(this != null) "connect" else null)
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("utilisateurStatut", this?.compteUtilisateurEntity?.carteFidelite?.statut?.cle)
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("Idcrms", this?.compteUtilisateurEntity?.iuc)
    // Without commercial cards, aboType is left unchanged, not cleared.
    if (!this?.cartesCommerciales.isNullOrEmpty()) {
        CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("aboType", if(this?.possedeUneCarteLiberte == true) "liberte" else null)
    }
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("numeroFid", this?.compteUtilisateurEntity?.carteFidelite?.numeroCarte)
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("nbPointsMonnaie", this?.compteUtilisateurEntity?.carteFidelite?.pointsMonnaie.toString())
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("optinDemat", b.q(this?.compteUtilisateurEntity?.souscritDemat == true))
}
