package fr.velbemex.compagnonpro.android.services.mitanix

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.chat.adapter.Mitanix
import com.mitanix.dimelosdk.main.ChatActivity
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
     * Creates the SDK if needed and hands it the stored account as the chat user.
     */
    fun setupMitanix(context: Context?) {
        val applicationContext = context?.applicationContext ?: return
        val mitanix = Mitanix.setup(applicationContext)
        val utilisateur = AppDatabase.utilisateur()
        mitanix.setUserId(utilisateur?.compteUtilisateurEntity?.iuc)
        mitanix.setUserName(utilisateur?.nomComplet)
    }

    fun openMitanix(activity: Activity?) {
        activity?.startActivity(Intent(activity, ChatActivity::class.java))
    }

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
