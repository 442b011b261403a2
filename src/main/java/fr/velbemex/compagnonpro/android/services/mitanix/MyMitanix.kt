package fr.velbemex.compagnonpro.android.services.mitanix

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.chat.adapter.Mitanix
import com.mitanix.dimelosdk.main.ChatActivity
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.data.model.Module
import fr.velbemex.compagnonpro.persistance.AppDatabase

/**
 * The app's glue over the Mitanix chat SDK: set up after login, opened from the menus, cleared on
 * logout.
 */
object MyMitanix {

    /**
     * The chat counts as set up once the SDK exists and knows the connected user.
     */
    fun isSetup(): Boolean = Mitanix.isInitialized() && Mitanix.getInstance().userId != null

    /**
     * Creates the SDK if needed and configures it with the chat server settings (strings_chat.xml)
     * and the stored account as the chat user; the SDK registers shortly after.
     */
    fun setupMitanix(context: Context?) {
        val applicationContext = context?.applicationContext ?: return
        val mitanix = Mitanix.setup(applicationContext)
        val utilisateur = AppDatabase.utilisateur()
        mitanix.configure(deviceToken(applicationContext), applicationContext.getString(R.string.mitanix_chat_api_key), true,
            applicationContext.getString(R.string.mitanix_chat_api_secret), "", applicationContext.getString(R.string.mitanix_chat_host),
            null, null, utilisateur?.compteUtilisateurEntity?.iuc, utilisateur?.nomComplet, null)
    }

    /**
     * Opens the full-screen chat, setting the SDK up first when it is not (e.g. opened from a chat
     * push after the process was restarted); an SDK already set up keeps its conversation.
     */
    fun openMitanix(activity: Activity?) {
        activity ?: return
        if (!isSetup()) {
            setupMitanix(activity)
        }
        activity.startActivity(Intent(activity, ChatActivity::class.java))
    }

    /** The Firebase token the messaging service stored, "" before it has one. */
    private fun deviceToken(context: Context): String =
        context.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE).getString("firebase_token", null) ?: ""

    /**
     * Forgets the chat user and its cached conversation; the SDK itself stays created.
     */
    fun disconnect() {
        if (Mitanix.isInitialized()) {
            val mitanix = Mitanix.getInstance()
            mitanix.userId = null
            mitanix.userName = null
            mitanix.jwtToken = null
            mitanix.config.connection.clear()
        }
    }

    fun shouldDisplayMitanixChat(): Boolean = Module.MITANIX_CHAT.isEnable && isSetup()
}
