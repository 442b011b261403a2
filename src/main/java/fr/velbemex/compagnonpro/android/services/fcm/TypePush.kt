package fr.velbemex.compagnonpro.android.services.fcm

/**
 * Classe de représentation des différentes notifications Firebase.
 * code : Identifiant textuel du type de notification, correspond à la valeur reçue dans le message push.
 */
enum class TypePush(val code: String, val isPushActivationBeacon: Boolean) {
	ACCOMPAGNEMENT_J3("AA", true),
	ACCOMPAGNEMENT_H3("RA", true),
	MITANIX("MITANIX", false),
	MEAL("ML", true);

	companion object {
		/**
		 * Returns null for a null or unknown code; sendNotification then takes its default branch.
		 */
		fun getByCode(code: String?): TypePush? =
			values().find { it.code == code }
	}
}
