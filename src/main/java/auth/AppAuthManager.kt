package auth

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.vsct.sncfconnectappauth.appauth.Configuration

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity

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

        private val browserMatcher: n.a.a.p.c_2

) : ActivityResultHandler {


    private var authService: n.a.a.e_2? = null
    private val authStateManager: AuthStateManager
    private val authRequestRef = AtomicReference<n.a.a.c_2>()
    private val customTabsSessionRef = AtomicReference<g.d.a.d>()
    private val configuration: Configuration
    private var browser: n.a.a.p.b? = null
    private val clientIdRef = AtomicReference<String>()

    companion object {
        private val LOG_TAG = "d"
    }


    init {

        // Register Activity Result listener if the activity implements AppAuthHost interface
        if (activity is AppAuthHost) {
            // Must happen before startAuthorization, so that the result for request code 150
            // reaches handleActivityResult.
            activity.registerAppAuth(this)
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
        // replaced with a new n.a.a.b() and the hash is saved, so this runs once per change. A
        // missing hash on first run also counts as a change.
        if (!configuration.configHash.equals(lastHash)) {
            Log.i(LOG_TAG, "Configuration change detected, discarding old state")
            authStateManager.replace(n.a.a.b())
            configuration.prefs
                    .edit()
                    .putString("lastHash", configuration.configHash)
                    .apply()
        }

        // Destroy previous instance if needed
        authService?.run {
            Log.i(LOG_TAG, "Discarding existing AuthService instance")
            if (!d_3) {
                b.a()
                d_3 = true
            }
        }

        Log.i(LOG_TAG, "Creating authorization service")
        // The a_4 of this browser is passed as authProvider on success.
        browser = n.a.a.p.d.a(activity, this.browserMatcher)
        // Create a new instance
        val connectionBuilder = n.a.a.q.b.a
        // These checks run on the same values just before they build authService.
        c.a.a.a.y0.m.k1.c_2.s(browserMatcher, "browserMatcher cannot be null")
        c.a.a.a.y0.m.k1.c_2.s(connectionBuilder, "connectionBuilder cannot be null")
        authService = n.a.a.e_2(activity, n.a.a.a(browserMatcher, connectionBuilder, null))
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
                    val config = n.a.a.f_2(authEndpoint, tokenEndpoint, registrationEndpointUri)
                    authStateManager.replace(n.a.a.b(config))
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
                var authorizationResponse: n.a.a.d? = null

                if (dataIntent != null) {
                    c.a.a.a.y0.m.k1.c_2.s(dataIntent, "dataIntent must not be null")
                    if (dataIntent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                        try {
                            // Malformed JSON is rethrown as IllegalArgumentException, not reported
                            // through authenticationError.
                            authorizationResponse = n.a.a.d.a(JSONObject(
                                    dataIntent.getStringExtra("net.openid.appauth.AuthorizationResponse")))
                        } catch (jsonEx: JSONException) {
                            throw IllegalArgumentException("Intent contains malformed auth response", jsonEx)
                        }
                    }
                }

                if (dataIntent!!.hasExtra("net.openid.appauth.AuthorizationException")) {
                    try {
                        val exceptionJson = dataIntent.getStringExtra("net.openid.appauth.AuthorizationException")
                        c.a.a.a.y0.m.k1.c_2.r(exceptionJson, "jsonStr cannot be null or empty")
                        authorizationException = AuthorizationException.c(JSONObject(exceptionJson))
                    } catch (jsonEx: JSONException) {
                        throw IllegalArgumentException("Intent contains malformed exception data", jsonEx)
                    }

                }
                // Success requires a non-empty e. Anything else is reported as an error, with
                // "Unknown Error" when no exception extra was present.
                if (authorizationResponse != null && authorizationResponse.e?.isNotEmpty() == true) {
                    val code = authorizationResponse.e!!
                    Log.i(LOG_TAG, "Authentication Success")
                    appAuthListener.authenticationSuccess(code, browser?.a_4)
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
        var authState: n.a.a.b
        // Uses the in-memory state if one is set. Otherwise the "state" preference is read under
        // prefsLock, and a missing or unparsable value becomes a new n.a.a.b().
        if (authStateManager.currentAuthStateRef.get() != null) {
            authState = authStateManager.currentAuthStateRef.get()
        } else {
            authStateManager.prefsLock.lock()
            authState = try {
                val storedState = authStateManager.prefs.getString("state", null)
                if (storedState == null) {
                    n.a.a.b()
                } else {
                    try {
                        n.a.a.b.a(storedState)
                    } catch (jsonEx: JSONException) {
                        Log.w("AuthStateManager", "Failed to deserialize stored auth state - discarding")
                        n.a.a.b()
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
        val lastResponse = authState.d_3
        // Prefers the configuration from the last response over the one stored in the state.
        val serviceConfiguration = if (lastResponse != null) lastResponse.b.b else authState.c_4
        // With no service configuration or no client ID, no new request is built. Any earlier
        // request left in authRequestRef is used below.
        if (serviceConfiguration != null) {
            val clientId = clientIdRef.get()
            if (clientId != null) {
                val authRequestBuilder = n.a.a.c_2.b(
                        serviceConfiguration,
                        clientId,
                        "code",
                        configuration.redirectUri
                )
                val scope = configuration.scope
                // A null or empty scope clears h.
                if (TextUtils.isEmpty(scope)) {
                    authRequestBuilder.h = null
                } else {
                    // Splits on runs of spaces: "openid  profile" gives [openid, profile].
                    val scopes = " +".toPattern().split(scope)
                    authRequestBuilder.h = c.a.a.a.y0.m.k1.c_2.n0(Arrays.asList(*(scopes ?: arrayOf())))
                }
                // An empty hint is skipped, which keeps the non-empty check below from failing.
                if (!TextUtils.isEmpty(loginHint)) {
                    c.a.a.a.y0.m.k1.c_2.r(loginHint, "login hint must be null or not empty")
                    authRequestBuilder.d = loginHint
                }
                authRequestRef.set(authRequestBuilder.a())
            }
        }

        authService?.let { service ->
            authRequestRef.get()?.let { request ->
                Log.i(LOG_TAG, "Warming up browser instance for auth request")
                customTabsSessionRef.set(service.b(request.c()).a())
                val intent = service.c(request, service.b().a())
                // 150 is the code handleActivityResult checks; keep the two in sync.
                activity.startActivityForResult(AuthorizationManagementActivity.a(service.a_4, request, intent, null, null), 150)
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
        authService?.run {
            b?.a()
        }
        // After dispose, startAuthorization does nothing because authService is null.
        authService = null
    }
}
