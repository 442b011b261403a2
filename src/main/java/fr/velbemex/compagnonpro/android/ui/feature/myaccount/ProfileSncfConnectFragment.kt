/*
 * Shows the signed-in user's profile from the local account database and sends any edit out to a
 * browser custom tab. onViewCreated fills the fields when an account row exists. initData runs on
 * every onResume and fills them later once a non-empty name appears. Tapping the email block sets
 * fromSiteMonCompte before leaving for the tab, so the next resume asks SncfConnectRepository
 * whether the shown email is still recognised; if it is not, the user is disconnected and the app
 * reloaded. Both navigation flags survive recreation through the saved-state bundle.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import i.d.a.DateUtils
import date.format.DateFormatPattern

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.MoncompteSncfConnectBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.utils.ChromeTabService
import fr.velbemex.compagnonpro.data.HelpClaimUrl
import fr.velbemex.compagnonpro.data.model.FeatureToggle
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.extension.reloadApp
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.repository.AccountRepository
import fr.velbemex.compagnonpro.repository.SncfConnectRepository

import io.reactivex.Single

import java.util.Locale
import java.util.concurrent.TimeUnit

class ProfileSncfConnectFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set just before the email tab opens; initData reads it and resets it, so the account check
     * runs once per return.
     */
    private var fromSiteMonCompte = false
    /**
     * Restored from saved state and reset in initData; it only has an effect inside the
     * fromSiteMonCompte branch.
     */
    private var fromWeb = false
    /**
     * True once the fields were filled from a stored account; initData then stops polling the
     * database.
     */
    private var profilRenseigne = false

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: MoncompteSncfConnectBinding? = null
    private val binding get() = _binding!!

    companion object {
        private const val SET_FROM_WEB = "set_from_web"
        private const val SET_FROM_MY_ACCOUNT = "set_from_my_account"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Restoring the flags lets a return from the custom tab still trigger the check after the
        // activity was recreated.
        savedInstanceState?.run {
            fromWeb = getBoolean(SET_FROM_WEB)
            fromSiteMonCompte = getBoolean(SET_FROM_MY_ACCOUNT)
        }
        _binding = MoncompteSncfConnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume, including coming back from the custom tab, re-runs the profile fill and the
        // pending account check.
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SET_FROM_WEB, fromWeb)
        outState.putBoolean(SET_FROM_MY_ACCOUNT, fromSiteMonCompte)
    }

    override fun getEventBundle(): Bundle {
        return Bundle().apply {
            putString("ecranRubrique", "mon_compte")
            putString("ecran", "mon_compte / mon_profil")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.blocEmail.setOnClickListener(this)
        binding.blocCivilite.setOnClickListener(this)
        binding.blocNom.setOnClickListener(this)
        binding.blocPrenom.setOnClickListener(this)
        binding.blocDateNaissance.setOnClickListener(this)

        // The page shows read-only blocks, so the soft keyboard is kept hidden.
        appCompatActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Any stored account counts here, even with an empty name. Such an account sets the flag
        // to true, so initData never refills the fields.
        profilRenseigne = AppDatabase.getAccountInfos() != null
        completeInfosProfil()
    }

    override fun getPageTitle(): String? {
        return getString(R.string.profil_label_titreUtilisateur).uppercase(Locale.getDefault())
    }

    override fun initData() {
        if (!profilRenseigne) {
            val compteUtilisateur = AppDatabase.getAccountInfos()
            compteUtilisateur?.let {
                // Only a non-empty name marks the profile as filled. A null or empty nom leaves
                // the flag false, and the next resume checks again.
                if (it.compteUtilisateurEntity?.nom?.isNotEmpty() == true) {
                    profilRenseigne = true
                    completeInfosProfil()
                }
            }
        }
        if (fromSiteMonCompte) {
            // Reset before the async call so a second resume does not start a second check.
            fromSiteMonCompte = false
            // Checks the email text currently displayed, not a fresh database read.
            SncfConnectRepository.verificationEmailEstSncfConnect(binding.email.text.toString())
                .subscribe({
                    // Le compte n'est plus SNCF Connect : déconnexion puis rechargement de l'application
                    if (!it) {
                        // The disconnect yields an id token that is passed to the custom-tab
                        // prompt, limited to 10 seconds. The reload runs when that chain ends, on
                        // success or on error, because the subscriber ignores both arguments.
                        AccountRepository.deconnecteUtilisateur()
                            .flatMap { idToken: String ->
                                context?.let { ctx ->
                                    ChromeTabService.getInstance()
                                        ?.promptChromeTab(ctx, idToken)
                                        ?.timeout(10L, TimeUnit.SECONDS)
                                        ?.flatMap { timeout -> Single.just(timeout) }
                                }
                            }
                            .subscribe { _, _ -> appCompatActivity.reloadApp() }
                    }
                }, {})
            // Nested in the email-return branch, so the dialog appears only when both flags are
            // set.
            if (fromWeb) {
                fromWeb = false
                appCompatActivity.runOnUiThread {
                    // The posted block may run after the fragment has been detached. getString and
                    // the dialog need an attached fragment.
                    if (isAdded) {
                        AlertDialog.Builder(appCompatActivity)
                            .setTitle(getString(R.string.profile_connect_back_web_dialog_title))
                            .setMessage(getString(R.string.profile_connect_back_web_dialog_message))
                            .setPositiveButton(getString(R.string.common_valider), null)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Each of the five blocks logs an analytics event named after its field and then opens a
     * custom tab. Email goes to the account site; the other four go through goFag.
     */
    override fun onClick(v: View) {
        when {
            v == binding.blocEmail -> {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mon_compte",
                    "information_profil",
                    "email"
                )
                // Set before launching so the next onResume runs the SNCF Connect check.
                fromSiteMonCompte = true
                val customTabsIntent = CustomTabsIntent.Builder().apply {
                    setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
                }.build()
                // Navigateur enregistré pour la connexion
                customTabsIntent.intent.setPackage(
                    context?.getSharedPreferences(
                        "tgvpro-prefs",
                        Context.MODE_PRIVATE
                    )?.getString("connect_browser", null)
                )
                // The OSCAR feature toggle chooses the base host. The stored email is URI-encoded
                // into the id_auth query parameter, so characters such as + or @ survive.
                customTabsIntent.launchUrl(
                    appCompatActivity,
                    Uri.parse("${if (FeatureToggle.OSCAR.isEnable()) "https://account-a.example/" else "https://account-b.example/"}compte/informations/modification-identifiant?id_auth=${Uri.encode(AppDatabase.getAccountInfos()?.compteUtilisateurEntity?.adresseEmail)}")
                )
            }
            v == binding.blocCivilite -> {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mon_compte",
                    "information_profil",
                    "civilite"
                )
                goFag()
            }
            v == binding.blocNom -> {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mon_compte",
                    "information_profil",
                    "nom"
                )
                goFag()
            }
            v == binding.blocPrenom -> {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mon_compte",
                    "information_profil",
                    "prenom"
                )
                goFag()
            }
            v == binding.blocDateNaissance -> {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mon_compte",
                    "information_profil",
                    "date_de_naissance"
                )
                goFag()
            }
        }
    }

    /**
     * Opens the HelpClaimUrl page built from the current account, with the same toolbar colour. It
     * pins no browser and sets no return flag, so the following resume does no account check.
     */
    private fun goFag() {
        val customTabsIntent = CustomTabsIntent.Builder().apply {
            setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
        }.build()
        customTabsIntent.launchUrl(
            appCompatActivity,
            Uri.parse(HelpClaimUrl(AppDatabase.getAccountInfos()).ouiFitUrl)
        )
    }

    /**
     * Copies each stored account field into its text view; a missing account or field leaves that
     * view without text. The birth date is formatted with the DD_MMMM_YYYY pattern.
     */
    private fun completeInfosProfil() {
        val compteUtilisateur: CompteUtilisateur? = AppDatabase.getAccountInfos()
        // Informations sur le profil utilisateur
        binding.civilite.text = compteUtilisateur?.compteUtilisateurEntity?.civilite
        binding.nom.text = compteUtilisateur?.compteUtilisateurEntity?.nom
        binding.prenom.text = compteUtilisateur?.compteUtilisateurEntity?.prenom
        binding.email.text = compteUtilisateur?.compteUtilisateurEntity?.adresseEmail
        binding.birthdate.text = compteUtilisateur?.compteUtilisateurEntity?.dateDeNaissance?.let { DateUtils.formatLocalDate(it, DateFormatPattern.DD_MMMM_YYYY) }
        // The page title is replaced only by a non-empty full name, uppercased; otherwise the
        // title from getPageTitle stays.
        compteUtilisateur?.nomComplet?.run {
            if (!this.isEmpty()) {
                setTitle(compteUtilisateur.nomComplet?.uppercase(Locale.getDefault()))
            }
        }
    }
}
