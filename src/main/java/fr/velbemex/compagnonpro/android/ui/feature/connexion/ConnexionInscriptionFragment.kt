/*
 * Drives an email-first sign-in screen. The entered email is validated locally, then checked
 * through SncfConnectRepository. A known email starts an AppAuth browser authorization, and any
 * other opens CreationCompteFragment with that email. The fragment is its own AuthListener, so
 * AppAuthManager reports back through the three authentication callbacks. A success code is then
 * exchanged through AppauthService before HomeActivity opens. The continue button is disabled
 * while a check or authorization is in flight, and it is re-enabled by the paths that end in an
 * error or a cancel, each paired with stopLoadingMessage.
 */
package fr.velbemex.compagnonpro.android.ui.feature.connexion

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import auth.AppAuthManager
import auth.AuthListener
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentConnexionBinding
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.appauth.AppauthService
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.connect.ExternalConfiguration
import fr.velbemex.compagnonpro.data.forms.Rules
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.repository.SncfConnectRepository
import io.reactivex.disposables.Disposable

class ConnexionInscriptionFragment : BaseFragment(), AuthListener {

    private var _binding: FragmentConnexionBinding? = null
    /**
     * This non-null accessor is valid only between onCreateView and onDestroyView. Any use outside
     * that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var email: String? = null
    /**
     * Both display flags for the account info card are read once from the arguments in onCreate
     * and only used in onViewCreated.
     */
    private var messageCompteAActiver: Boolean = false
    private var messageCompteActive: Boolean = false

    /**
     * Built in onCreate only when the fragment is attached to an activity. While it is null,
     * authentification starts no authorization.
     */
    private var mAAU: AppAuthManager? = null

    // The pending email check, if any. Disposed when the view is destroyed.
    private var verification: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = arguments?.getString(ARG_EMAIL, null)
        messageCompteAActiver = arguments?.getBoolean(ARG_MESSAGE_COMPTE_A_ACTIVER, false) ?: false
        messageCompteActive = arguments?.getBoolean(ARG_MESSAGE_COMPTE_ACTIVE, false) ?: false
        activity?.let {
            mAAU = AppAuthManager(
                it, this,
                ExternalConfiguration.buildConfiguration(),
                R.raw.auth_config, AppauthService.browserMatcherConfiguration
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConnexionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the pending check before binding is cleared keeps its callbacks from reaching
        // a null binding.
        verification?.dispose()
        verification = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A preset email from the arguments is shown in the field. The validator checks whatever
        // text the field holds when validate() runs.
        email?.let { binding.connexioninscriptionTextinputlayoutEmail.setText(it) }
        binding.connexioninscriptionTextinputlayoutEmail.setValidator { Rules.valideEmail(binding.connexioninscriptionTextinputlayoutEmail.getText()) }
        binding.connexioninscriptionButtonContinuation.setOnClickListener {
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("connexion_inscription", "me_connecter", "me_connecter")
            // The keyboard is hidden only when some view holds focus, because the window token
            // comes from that view.
            val view = getAppCompatActivity().currentFocus
            if (view != null) {
                val service = getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                service.hideSoftInputFromWindow(view.windowToken, 0)
            }
            validationDuFormulaire()
        }

        val cardMessage = binding.connexioninscriptionCardinfoviewMessagecompte
        // The card shows when either flag is set, and the active flag picks the text. For example,
        // AActiver=true with Active=false shows the "to validate" text, while both true shows the
        // "valid" text.
        cardMessage.visibility = if (messageCompteAActiver || messageCompteActive) View.VISIBLE else View.GONE
        val messageRes = if (messageCompteActive) R.string.connexion_inscription_email_valide else R.string.connexion_inscription_email_a_valider
        cardMessage.setText(getString(messageRes))
    }

    //////////////////////////////
    /////// VALIDATION
    //////////////////////////////

    private fun validationDuFormulaire() {
        // Nothing happens when local validation fails. Otherwise the button stays disabled until
        // the remote check, or the login that follows it, ends.
        if (binding.connexioninscriptionTextinputlayoutEmail.validate()) {
            val email = binding.connexioninscriptionTextinputlayoutEmail.getText()
            binding.connexioninscriptionButtonContinuation.isEnabled = false
            startLoadingMessage()
            verification = SncfConnectRepository.verificationEmailEstSncfConnect(email)
                .subscribe({
                    // On true, the button and loading state are left as they are until an
                    // AuthListener callback or a redirection resolves them. On false, the button
                    // is restored and account creation opens with the same email.
                    if (it) {
                        authentification(email)
                    } else {
                        binding.connexioninscriptionButtonContinuation.isEnabled = true
                        startFragment(CreationCompteFragment.newInstance(email))
                        stopLoadingMessage()
                    }
                }, {
                    stopLoadingMessage()
                    binding.connexioninscriptionButtonContinuation.isEnabled = true
                    binding.connexioninscriptionTextinputlayoutEmail.setError(it.message)
                })
        }
    }

    /**
     * AppAuthManager calls this once the browser returns an authorization code. The browser
     * package is saved under connect_browser in tgvpro-prefs; a null package removes that key, as
     * putString with null does in SharedPreferences. The code is then exchanged, ending in
     * redirectionApresAuthent or redirectionApresErreur.
     */
    override fun authenticationSuccess(authorizationCode: String, browserPackage: String?) {
        Log.i(TAG, "authenticationSuccess")
        // Store the browser used for authentication
        CompagnonProApplication.instance.applicationContext
            ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
            ?.edit()
            ?.putString("connect_browser", browserPackage)
            ?.apply()
        // Authentification avec le code d'autorisation
        AppauthService.authentAuthorizeCode(this, authorizationCode, { redirectionApresAuthent() }, { redirectionApresErreur(it) })
    }

    /**
     * Cancel and error both show a long toast, restore the button and stop loading, but neither
     * touches the email field.
     */
    override fun authenticationCancelled() {
        Log.w(TAG, "authenticationCancelled")
        Toast.makeText(activity, "Authentification annulée", Toast.LENGTH_LONG).show()
        binding.connexioninscriptionButtonContinuation.isEnabled = true
        stopLoadingMessage()
    }

    override fun authenticationError(message: String) {
        Log.e(TAG, "authenticationError $message")
        Toast.makeText(activity, "Erreur : $message", Toast.LENGTH_LONG).show()
        binding.connexioninscriptionButtonContinuation.isEnabled = true
        stopLoadingMessage()
    }

    private fun authentification(email: String) {
        // startAuthorization throws ActivityNotFoundException when no app can handle the
        // authorization request. The dialog is posted and shown only if the fragment is still
        // added, while the loading and button reset run right away on the calling thread.
        try {
            mAAU?.startAuthorization(email)
        } catch (e: ActivityNotFoundException) {
            getAppCompatActivity().runOnUiThread {
                if (this.isAdded) {
                    val alertBuilder = AlertDialog.Builder(getAppCompatActivity())
                        .setMessage(getString(R.string.fid_to_connect_popup_no_browser))
                        .setPositiveButton(getString(R.string.common_valider), null)
                    alertBuilder.show()
                }
            }
            stopLoadingMessage()
            binding.connexioninscriptionButtonContinuation.isEnabled = true
        }
    }

    private fun redirectionApresAuthent() {
        // This runs on the UI thread, whatever thread the exchange success callback arrives on.
        getAppCompatActivity().runOnUiThread {
            stopLoadingMessage()
            // Positionnement de la date de dernière mise à jour de la liste des trajets à 0
            CompagnonProApplication.instance.applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.edit()
                ?.putLong("dateLastUpdateListeTrajet", 0L)
                ?.apply()

            // Unlike the activity's close path, Home starts without task-clearing flags. Finishing
            // the host activity keeps Back from returning to this screen.
            startActivity(Intent(activity, HomeActivity::class.java))
            getAppCompatActivity().finish()
        }
    }

    private fun redirectionApresErreur(throwable: Throwable) {
        // This mirrors the check-failure path: loading stops, the button is re-enabled and the
        // exchange error message goes on the email field.
        getAppCompatActivity().runOnUiThread {
            stopLoadingMessage()
            binding.connexioninscriptionButtonContinuation.isEnabled = true
            binding.connexioninscriptionTextinputlayoutEmail.setError(throwable.message)
        }
    }

    //////////////////////////////
    /////// BASE FRAGMENT
    //////////////////////////////

    override fun getPageTitle(): String = getString(R.string.connexion_inscription_titre)

    /**
     * Both screen keys carry the same value, connexion_inscription.
     */
    override fun getEventBundle(): Bundle = Bundle().apply {
            putString("ecranRubrique", "connexion_inscription")
            putString("ecran", "connexion_inscription")
        }

    //////////////////////////////
    /////// COMPANION
    //////////////////////////////

    companion object {
        val TAG = ConnexionInscriptionFragment::class.java.name
        private const val ARG_EMAIL = "ARG_EMAIL"
        private const val ARG_MESSAGE_COMPTE_ACTIVE = "ARG_MESSAGE_COMPTE_ACTIVE"
        private const val ARG_MESSAGE_COMPTE_A_ACTIVER = "ARG_MESSAGE_COMPTE_A_ACTIVER"

        /**
         * Every argument is written even at its default, so onCreate reads a null email or false
         * flags rather than missing keys. These keys are private, so the activity's ARG_EMAIL
         * matches only by its string value.
         */
        fun newInstance(email: String? = null, messageCompteAActiver: Boolean = false, messageCompteActive: Boolean = false) =
            ConnexionInscriptionFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_EMAIL, email)
                    putBoolean(ARG_MESSAGE_COMPTE_A_ACTIVER, messageCompteAActiver)
                    putBoolean(ARG_MESSAGE_COMPTE_ACTIVE, messageCompteActive)
                }
            }
    }
}
