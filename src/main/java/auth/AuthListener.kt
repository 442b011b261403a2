package auth

/**
 * Callback used to transmit the result of an authentication flow.
 *
 *
 * These callback is used with the AppAuth library.
 */
interface AuthListener {

    /**
     * This method is called when the authentication flow ends as expected.
     *
     * @param foc            The FOC code retrieved via the AppAuth flow.
     * @param authProvider   The application used for authentication.
     */
    fun authenticationSuccess(foc: String, authProvider: String?)

    /**
     * This method is called when the authentication flow cancelled, for example when the user cancels it.
     */
    fun authenticationCancelled()

    /**
     * This method is called when the authentication flow fails.
     *
     * @param reason The reason as to why the auth process failed.
     */
    fun authenticationError(reason: String)
}
