/*
 * Hosts the sign-in and sign-up screen. It sets up a toolbar whose close button leads home. It
 * forwards an optional email and an "account activated" flag from its launch intent into a single
 * ConnexionInscriptionFragment. It also decides whether Back pops a fragment or leaves for
 * HomeActivity.
 */
package fr.velbemex.compagnonpro.android.ui.feature.connexion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.ActivityConnexionBinding
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity

class ConnexionInscriptionActivity : SessionActivity() {

    private lateinit var binding: ActivityConnexionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnexionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.connexionToolbar)
        supportActionBar?.title = getString(R.string.connexion_inscription_titre)
        binding.connexionToolbar.setNavigationIcon(R.drawable.ic_close_24)
        binding.connexionToolbar.setNavigationContentDescription(getString(R.string.label_bouton_fermer))
        binding.connexionToolbar.setNavigationOnClickListener { closeActivity() }

        // Both extras are optional: with no extras the fragment gets a null email and false. The
        // fragment's other flag, messageCompteAActiver, is not forwarded here, so it stays false.
        val email = intent.extras?.getString(ARG_EMAIL, null)
        val messageCompteActive = intent.extras?.getBoolean(ARG_MESSAGE_COMPTE_ACTIVE, false) ?: false
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ConnexionInscriptionFragment.newInstance(email, messageCompteActive = messageCompteActive))
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 150 is acted on. finishActivity then closes
        // whatever activity this one started with that same code.
        if (requestCode == REQUEST_CODE_APP_AUTH_CONNECT && resultCode == Activity.RESULT_OK) {
            finishActivity(requestCode)
        }
    }

    override fun onBackPressed() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        // With an empty back stack, Back goes home. Otherwise super pops the top fragment entry
        // and this activity stays open. The keyboard is hidden in both cases.
        if (supportFragmentManager.backStackEntryCount == 0) {
            closeActivity()
        } else {
            super.onBackPressed()
        }
    }

    private fun closeActivity() {
        // Finishing first, then launching HomeActivity with NEW_TASK and CLEAR_TASK, wipes the
        // whole task. Home becomes its only activity, so Back cannot return here.
        finish()
        val intent = Intent(this, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_MESSAGE_COMPTE_ACTIVE = "ARG_MESSAGE_COMPTE_ACTIVE"
        private const val REQUEST_CODE_APP_AUTH_CONNECT = 150
    }
}
