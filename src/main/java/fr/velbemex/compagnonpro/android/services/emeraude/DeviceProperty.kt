/*
 * Maps each device property constant to its dotted key string, held in propertyName, which differs
 * from the constant's own name.
 */
package fr.velbemex.compagnonpro.android.services.emeraude

enum class DeviceProperty(val propertyName: String) {
	USER_AUTH("emeraude.sncfconnect.service.userAuth"),
	AUTH_URL("emeraude.sncfconnect.service.authenticate.url"),
	REDIRECT_URI("emeraude.sncfconnect.redirectUri"),
	ACTIVATION_REDIRECT_URI("emeraude.sncfconnect.activation.redirectUri"),
	/**
	 * Unlike the four keys above, these last two keys have no emeraude.sncfconnect prefix.
	 */
	CGU_VERSION("cgu.version"),
	JUXTAPOSITION_CODES_GARES("juxtaposition.codesGares")
}
