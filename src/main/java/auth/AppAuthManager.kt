package auth

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.vsct.sncfconnectappauth.appauth.Configuration

import androidx.browser.customtabs.CustomTabsIntent
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.BrowserMatcher
import net.openid.appauth.browser.BrowserSelector
import net.openid.appauth.connectivity.DefaultConnectionBuilder

import org.json.JSONException
import org.json.JSONObject

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs the authorization code flow for one Activity. It registers with the host, prepares the
 * shared state and configuration, starts the browser flow, and reports the outcome to
 * appAuthListener.
 */
class AppAuthManager(

        private var activity: Activity,

        private val appAuthListener: AuthListener,

        externalConfiguration: ExternalConfiguration2,

        configurationResourceId: Int,

        private val browserMatcher: BrowserMatcher

) : ActivityResultHandler {


    private var authService: AuthorizationService? = null
    private val authStateManager: AuthStateManager
    private val authRequestRef = AtomicReference<AuthorizationRequest>()
    private val customTabsSessionRef = AtomicReference<CustomTabsIntent>()
    private val configuration: Configuration
    private var browser: BrowserDescriptor? = null
    private val clientIdRef = AtomicReference<String>()

    companion object {
        private val LOG_TAG = "d"
    }


    init {

        // Register Activity Result listener if the activity implements AppAuthHost interface
        if (activity is AppAuthHost) {
            // Must happen before startAuthorization, so that the result for request code 150
            // reaches handleActivityResult.
            (activity as AppAuthHost).registerAppAuth(this)
        }

        // Prepare the AuthStateManager.
        var stateManager = AuthStateManager.instanceRef.get().get()
        // Reuses the shared AuthStateManager only while something else still holds it strongly.
        // The WeakReference alone does not keep it alive, so a new one may be built here.
        if (stateManager == null) {
            stateManager = AuthStateManager(activity.applicationContext)
            AuthStateManager.instanceRef.set(WeakReference(stateManager))
        }
        authStateManager = stateManager

        // Prepare the configuration
        var currentConfiguration = Configuration.instanceRef.get()
        // Same reuse rule for Configuration. externalConfiguration and configurationResourceId are
        // read only when no live instance exists, so new values are ignored while the old one
        // survives.
        if (currentConfiguration == null) {
            currentConfiguration = Configuration(activity, externalConfiguration, configurationResourceId)
            Configuration.instanceRef = WeakReference(currentConfiguration)
        }
        configuration = currentConfiguration
        // Seeds the client ID from the configuration. It is set again below only when that ID is
        // non-null.
        clientIdRef.set(configuration.clientId)
        val lastHash: String? = configuration.prefs.getString("lastHash", null)
        // A changed configHash means the stored state belongs to another configuration. It is
        // replaced with a new AuthState() and the hash is saved, so this runs once per change. A
        // missing hash on first run also counts as a change.
        if (!configuration.configHash.equals(lastHash)) {
            Log.i(LOG_TAG, "Configuration change detected, discarding old state")
            authStateManager.replace(AuthState())
            configuration.prefs
                    .edit()
                    .putString("lastHash", configuration.configHash)
                    .apply()
        }

        // Destroy previous instance if needed
        authService?.run {
            Log.i(LOG_TAG, "Discarding existing AuthService instance")
            dispose()
        }

        Log.i(LOG_TAG, "Creating authorization service")
        // The packageName of this browser is passed as authProvider on success.
        browser = BrowserSelector.select(activity, this.browserMatcher)
        // Create a new instance
        val connectionBuilder = DefaultConnectionBuilder.INSTANCE
        authService = AuthorizationService(activity, AppAuthConfiguration.Builder()
                .setBrowserMatcher(browserMatcher)
                .setConnectionBuilder(connectionBuilder)
                .build())
        // Clears any request and session left from an earlier flow.
        authRequestRef.set(null)
        customTabsSessionRef.set(null)

        configuration.apply {
            Log.i(LOG_TAG, "Creating auth config from res/raw/auth_config.json")
            // The state is replaced only when both endpoints are set; the registration endpoint
            // may be null.
            authEndpointUri?.let { authEndpoint ->
                tokenEndpointUri?.let { tokenEndpoint ->
                    // Get configuration
                    val config = AuthorizationServiceConfiguration(authEndpoint, tokenEndpoint, registrationEndpointUri)
                    authStateManager.replace(AuthState(config))
                }
            }
            if (clientId != null) {
                Log.i(LOG_TAG, "Using static client ID: $clientId")
                clientIdRef.set(clientId)
            }
        }
    }


    /**
     * Activity override allowing handling of activity results in order to get FOC.
     *
     *
     * The FOC is the final result of the authentication process.
     * This method is where the AppAuthListener is called, so that, upon reception of the FOC code,
     * any potential listener will be able to use it to
     * chain methods and initiate client calls into the SDK for instance.
     *
     *
     * If the authentication process failed for any reason,
     * or in case of reception of an exception, the error message will be sent to this potential listener.
     *
     * @param requestCode   Type of request that will be later dispatched by the manager.
     * @param resultCode    Allows to know wether or not the result has been properly handled.
     * @param dataIntent    This contains the final result of the auth process.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        // 150 is the request code of the authorization activity
        if (requestCode == 150) {
            // A cancelled result is reported without reading the intent.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.w(LOG_TAG, "Authentication Cancelled")
                appAuthListener.authenticationCancelled()
            } else {
                var authorizationException: AuthorizationException? = null
                var authorizationResponse: AuthorizationResponse? = null

                if (dataIntent != null) {
                    if (dataIntent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                        try {
                            // Malformed JSON is rethrown as IllegalArgumentException, not reported
                            // through authenticationError.
                            authorizationResponse = AuthorizationResponse.jsonDeserialize(JSONObject(
                                    dataIntent.getStringExtra("net.openid.appauth.AuthorizationResponse")))
                        } catch (jsonEx: JSONException) {
                            throw IllegalArgumentException("Intent contains malformed auth response", jsonEx)
                        }
                    }
                }

                if (dataIntent != null && dataIntent.hasExtra("net.openid.appauth.AuthorizationException")) {
                    try {
                        val exceptionJson = dataIntent.getStringExtra("net.openid.appauth.AuthorizationException")
                        authorizationException = AuthorizationException.fromJson(JSONObject(exceptionJson!!))
                    } catch (jsonEx: JSONException) {
                        throw IllegalArgumentException("Intent contains malformed exception data", jsonEx)
                    }

                }
                // Success requires a non-empty authorizationCode. Anything else is reported as an error, with
                // "Unknown Error" when no exception extra was present.
                if (authorizationResponse != null && authorizationResponse.authorizationCode?.isNotEmpty() == true) {
                    val code = authorizationResponse.authorizationCode!!
                    Log.i(LOG_TAG, "Authentication Success")
                    appAuthListener.authenticationSuccess(code, browser?.packageName)
                } else {
                    Log.e(LOG_TAG, "Authentication Error")
                    appAuthListener.authenticationError(authorizationException?.message ?: "Unknown Error")
                }
            }
        }
    }

    /**
     * Initiation of the web view so that the user can input their credentials.
     *
     * @param loginHint user's email address to prefill their ID.
     */
    fun startAuthorization(loginHint: String?) {
        Log.i(LOG_TAG, "Creating auth request for login hint: $loginHint")
        // Current auth state, restored from the preferences if not loaded yet
        var authState: AuthState
        // Uses the in-memory state if one is set. Otherwise the "state" preference is read under
        // prefsLock, and a missing or unparsable value becomes a new AuthState().
        if (authStateManager.currentAuthStateRef.get() != null) {
            authState = authStateManager.currentAuthStateRef.get()
        } else {
            authStateManager.prefsLock.lock()
            authState = try {
                val storedState = authStateManager.prefs.getString("state", null)
                if (storedState == null) {
                    AuthState()
                } else {
                    try {
                        AuthState.jsonDeserialize(storedState)
                    } catch (jsonEx: JSONException) {
                        Log.w("AuthStateManager", "Failed to deserialize stored auth state - discarding")
                        AuthState()
                    }
                }
            } finally {
                authStateManager.prefsLock.unlock()
            }
            // If another thread installed a state in the meantime, that one is kept, so all
            // callers share a single instance.
            if (!authStateManager.currentAuthStateRef.compareAndSet(null, authState)) {
                authState = authStateManager.currentAuthStateRef.get()
            }
        }

        // Service configuration of the last authorization response, else the one of the auth state
        val lastResponse = authState.lastAuthorizationResponse
        // Prefers the configuration from the last response over the one stored in the state.
        val serviceConfiguration = if (lastResponse != null) lastResponse.request.configuration else authState.authorizationServiceConfiguration
        // With no service configuration or no client ID, no new request is built. Any earlier
        // request left in authRequestRef is used below.
        if (serviceConfiguration != null) {
            val clientId = clientIdRef.get()
            if (clientId != null) {
                val authRequestBuilder = AuthorizationRequest.Builder(
                        serviceConfiguration,
                        clientId,
                        "code",
                        configuration.redirectUri
                )
                val scope = configuration.scope
                // A null or empty scope clears the scope.
                if (TextUtils.isEmpty(scope)) {
                    authRequestBuilder.setScope(null)
                } else {
                    // Splits on runs of spaces: "openid  profile" gives [openid, profile].
                    val scopes = " +".toPattern().split(scope)
                    authRequestBuilder.setScopes(Arrays.asList(*(scopes ?: arrayOf())))
                }
                // An empty hint is skipped, which keeps the non-empty check below from failing.
                if (!TextUtils.isEmpty(loginHint)) {
                    authRequestBuilder.setLoginHint(loginHint)
                }
                authRequestRef.set(authRequestBuilder.build())
            }
        }

        authService?.let { service ->
            authRequestRef.get()?.let { request ->
                Log.i(LOG_TAG, "Warming up browser instance for auth request")
                customTabsSessionRef.set(service.createCustomTabsIntentBuilder(request.toUri()).build())
                val intent = service.getAuthorizationRequestIntent(request, service.createCustomTabsIntentBuilder().build())
                // 150 is the code handleActivityResult checks; keep the two in sync.
                activity.startActivityForResult(intent, 150)
            }
        }
    }

    /**
     * The app is being destroyed, release resources and unregister listener
     */
    fun dispose() {
        // Mirrors the registration in init.
        if (activity is AppAuthHost) {
            (activity as AppAuthHost).unregisterAppAuth()
        }
        authService?.dispose()
        // After dispose, startAuthorization does nothing because authService is null.
        authService = null
    }
}
