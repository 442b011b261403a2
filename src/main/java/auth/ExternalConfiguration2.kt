package auth

/**
 * Configuration class for AppAuth app.
 *
 * <p>These are configuration class' fields. They are meant to be provided from the client code.</p>
 * `Example
 * final ExternalConfiguration2 externalConfiguration = new ExternalConfiguration2();
 *. . .
 * externalConfiguration.setClientId(dataManager.getClientId());
 * externalConfiguration.setRedirectUri(dataManager.getRedirectUri());
 * . . .
 * `
 */
data class ExternalConfiguration2(

        /**
         * clientId is the client ID of the application.
         */
        var clientId: String? = null,

        /**
         * redirectUri of the application.
         */
        var redirectUri: String? = null,

        /**
         * emeraudePrefix is the prefix used by the authentication flow.
         */
        var emeraudePrefix: String? = null
) {
    /**
     * Prints all three fields under the name ExternalConfigurationProperties. Every field defaults
     * to null, so a no-argument instance is allowed.
     */
    override fun toString() = "ExternalConfigurationProperties(" +
            "clientId=$clientId, " +
            "redirectUri=$redirectUri, " +
            "emeraudePrefix=$emeraudePrefix)"
}
