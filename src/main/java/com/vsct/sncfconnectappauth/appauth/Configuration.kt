package com.vsct.sncfconnectappauth.appauth

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.RawRes
import auth.ExternalConfiguration2
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The OAuth settings of the sign-in service: endpoints and scope come from the raw JSON resource
 * (endpoints relative to emeraudePrefix when they are not absolute), client id and redirect URI
 * from the external configuration.
 */
class Configuration(context: Context, externalConfiguration: ExternalConfiguration2, @RawRes configurationResourceId: Int) {

    companion object {
        var instanceRef: WeakReference<Configuration> = WeakReference(null)
    }

    val prefs: SharedPreferences = context.getSharedPreferences("AppAuthConfiguration", Context.MODE_PRIVATE)

    /**
     * Identifies the settings in use; a change makes the stored auth state obsolete.
     */
    val configHash: String

    val clientId: String? = externalConfiguration.clientId
    val redirectUri: Uri = Uri.parse(externalConfiguration.redirectUri ?: "")
    val scope: String?
    val authEndpointUri: Uri?
    val tokenEndpointUri: Uri?
    val registrationEndpointUri: Uri?

    init {
        val text = context.resources.openRawResource(configurationResourceId).bufferedReader().use { it.readText() }
        val json = JSONObject(text)
        val prefix = externalConfiguration.emeraudePrefix
        scope = json.optString("authorization_scope").takeIf { it.isNotEmpty() }
        authEndpointUri = endpoint(prefix, json.optString("authorization_endpoint_uri"))
        tokenEndpointUri = endpoint(prefix, json.optString("token_endpoint_uri"))
        registrationEndpointUri = endpoint(prefix, json.optString("registration_endpoint_uri"))
        configHash = (text + externalConfiguration.toString()).hashCode().toString()
    }

    private fun endpoint(prefix: String?, path: String): Uri? = when {
        path.isEmpty() -> null
        path.startsWith("http") || prefix == null -> Uri.parse(path)
        else -> Uri.parse(prefix.trimEnd('/') + "/" + path.trimStart('/'))
    }
}
