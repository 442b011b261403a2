/*
 * Runs the app's startup sequence behind a splash screen and then sends the user to the next
 * screen. onResume first runs one-time migrations guarded by preference flags. It then builds one
 * RxJava chain covering persistence setup, an optional forced logout, configuration, account and
 * module loading, and it sets progress percentages on a ProgressViewModel that the onCreate
 * observer copies to the progress bar. The chain is held in startupDisposable, disposed in onPause
 * and rebuilt on each onResume. On success or failure, startNextActivity picks the destination
 * from the intent's data URI, its LAUNCH_TYPE extra and a first-launch flag.
 */
package fr.velbemex.compagnonpro.android.ui.feature.splashcreen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import common.storage.android.app.local.preferences.PreferencesHelper
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.ActivitySplashscreenBinding
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity
import fr.velbemex.compagnonpro.android.ui.feature.connexion.ConnexionInscriptionActivity
import fr.velbemex.compagnonpro.android.ui.viewmodel.ProgressViewModel
import fr.velbemex.compagnonpro.data.exception.WsServerException
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.repository.AccountRepository
import fr.velbemex.compagnonpro.repository.ApplicationRepository
import fr.velbemex.compagnonpro.repository.ConfigRepository
import fr.velbemex.compagnonpro.repository.NotificationRepository
import fr.velbemex.compagnonpro.repository.OtherRepository
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.resolver.CalendarContentResolver
import androidx.core.text.HtmlCompat
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class SplashScreenActivity : SessionActivity()
{
    private lateinit var binding : ActivitySplashscreenBinding
    private lateinit var progressViewModel: ProgressViewModel
    /**
     * Holds the running startup chain so that onPause and a repeated onResume can cancel it; it is
     * null when no chain is active.
     */
    private var startupDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashscreenBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        progressViewModel = ViewModelProvider(this).get(ProgressViewModel::class.java)
        // Each value set during startup, from 5 up to 100, becomes the bar's progress while the
        // activity's lifecycle allows observation.
        progressViewModel.progress.observe(this) {
            binding.splashscreenProgressbarLoading.progress = it
        }
        // The version shown is the literal passed as the format argument of app_version.
        binding.splashscreenTextviewVersion.text = getString(fr.velbemex.compagnonpro.android.R.string.app_version, "17.5.0")
    }

    override fun onPause()
    {
        // Cancelling here stops the chain from navigating or updating views after the activity
        // leaves the foreground; onResume starts a fresh chain.
        startupDisposable?.dispose()
        startupDisposable = null
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()

        // Only the profile migration below sets this to true, so a forced logout happens only on
        // the run that performs that migration.
        var forceDeconnexionFID = false

        // The done flag is written only after the migration steps, so a crash in between makes the
        // migration run again on the next resume.
        val migrationProfileEffectue = PreferencesHelper.getBoolean(applicationContext, "migration_profile_effectuee")
        if (!migrationProfileEffectue)
        {
            // Migration du modèle : connexion / paramétrage de l'agenda de l'ancien modèle vers les SharedPreferences
            val profileModel = CompagnonProModel.getInstance().profileModel

            PreferencesHelper.putLong(applicationContext, "userAgendaId", profileModel.agendaId)
            PreferencesHelper.putInt(applicationContext, "userAgendaAlarmDelay", profileModel.alarmDelayBeforeEvent)
            PreferencesHelper.putInt(applicationContext, "echangeNbAffichageTuto", profileModel.exchangeTutorialNbrOpened)

            // Si l'utilisateur était connecté en FID, on force une déconnexion
            forceDeconnexionFID = !(profileModel.isConnectedSncfConnect) && (profileModel.authenticationToken != null)
            // Si l'utilisateur était connecté en SC, on passe en connecté
            if (profileModel.isConnectedSncfConnect && profileModel.authenticationToken != null)
            {
                PreferencesHelper.putBoolean(applicationContext, "userConnected", true)
            }

            PreferencesHelper.putBoolean(applicationContext, "migration_profile_effectuee", true)
        }

        val migrationCalendarEffectuee = PreferencesHelper.getBoolean(applicationContext, "migration_calendrier_effectuee")
        if (!migrationCalendarEffectuee)
        {
            // Migration de l'agenda vers le calendrier
            CalendarContentResolver.migration()

            PreferencesHelper.putBoolean(applicationContext, "migration_calendrier_effectuee", true)
        }

        // Disposing any earlier chain first stops two startup sequences from running and both
        // calling startNextActivity.
        startupDisposable?.dispose()
        // The body of initPersistance runs right away on the calling thread because it is a plain
        // call; subscribeOn only affects the Single.just it returns. Each flatMap waits for the
        // step before it, so a failure at any step skips the remaining steps and goes to the error
        // handler.
        startupDisposable = initPersistance()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { progressViewModel.progress.value = 5 }
            .flatMap { if (forceDeconnexionFID) forceDeconnexionFIDUtilisateur() else Single.just(Unit) }
            .map { progressViewModel.progress.value = 10 }
            .flatMap { ConfigRepository.version(this) }
            .map { progressViewModel.progress.value = 20 }
            .flatMap { AccountRepository.creationProfileLegacy(this) }
            .flatMap { AccountRepository.creeUtilisateur(this) }
            .map { progressViewModel.progress.value = 30 }
            .flatMap { ConfigRepository.statutFeatureToggles() }
            .map { progressViewModel.progress.value = 35 }
            .flatMap { ApplicationRepository.obtenirProprietes(this) }
            .map { progressViewModel.progress.value = 50 }
            .flatMap { ApplicationRepository.etatDesModules() }
            .map { progressViewModel.progress.value = 60 }
            .map {
                // These calls are not awaited. Only the Single from TrainRepository is subscribed,
                // and its result neither delays nor fails the chain.
                val prefs = getSharedPreferences("tgvpro-prefs",0)
                // The token is null when firebase_token is absent from tgvpro-prefs.
                NotificationRepository.updateToken(prefs?.getString("firebase_token", null))
                OtherRepository.chargementFAQ()
                TrainRepository.chargementGares().subscribe()
                progressViewModel.progress.value = 80
            }
            .flatMap { AccountRepository.authenticate() }
            .flatMap { AccountRepository.infos() }
            .subscribe(
                {
                    Log.i(TAG, "Séquence de démarrage OK")
                    progressViewModel.progress.value = 100
                    startNextActivity()
                },
                {
                    Log.e(TAG, "Séquence de démarrage contient une erreur")
                    Log.e(TAG, it.message, it)

                    // Only a WsServerException is shown to the user, and other errors are only
                    // logged. In both cases routing still happens, so a failed step does not keep
                    // the user on the splash screen.
                    when(it)
                    {
                        is WsServerException -> it.checkErrorAndDisplay()
                    }

                    progressViewModel.progress.value = 100
                    startNextActivity()
                }
            )
    }

    /**
     * Initialise le modèle et affiche le nom de l'utilisateur enregistré en base de données locale.
     *
     *
     * @return Un [Single] émettant [Unit].
     */
    private fun initPersistance(): Single<Unit>
    {
        // Called first because the later migration-free steps read from the model singleton.
        CompagnonProModel.createInstance()

        val userMe = AppDatabase.getCompteUtilisateur()
        var userFullName = userMe?.nomComplet?.uppercase(Locale.getDefault())

        // A missing or blank stored name leaves the greeting unchanged. Otherwise the name is
        // uppercased with the default locale, and fromHtml then turns any markup in it into plain
        // text.
        if (!userFullName.isNullOrBlank())
        {
            userFullName = HtmlCompat.fromHtml(userFullName, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
            binding.splashscreenTextviewHello.text = getString(fr.velbemex.compagnonpro.android.R.string.app_bonjour, userFullName)
        }

        return Single.just(Unit)
    }

    /**
     * Démarre l'activité [HomeActivity], et appel un finish
     */
    private fun startHomeActivity()
    {
        // finish comes before the launch, so the splash screen leaves the back stack and pressing
        // Back from HomeActivity does not return here.
        finish()
        launchActivity(HomeActivity::class.java)
    }

    /**
     * Détermine la prochaine activité à démarrer suite à la séquence de démarrage.
     * Cela peut être :
     * - [HomeActivity]
     * - [ConnexionInscriptionActivity]
     */
    private fun startNextActivity()
    {
        // With no data URI, toString gives "null", which matches none of the URI branches and
        // falls through to the widget and first-launch checks. The order of checks matters: a URI
        // that contains both "webview/" and "billet/" opens HomeActivity without the trip
        // reference.
        val intentData = intent.data.toString()
        if (intentData.contains("webview/"))
        {
            startHomeActivity()
        }
        else if (intentData.contains("tgvpro://connection"))
        {
            // Defaults to false when the preferences or the key are missing.
            val connected = applicationContext?.getSharedPreferences("tgvpro-prefs",0)?.getBoolean("userConnected",false)?:false
            if(connected)
                startHomeActivity()
            else
            {
                finish()
                startActivity(Intent(this, ConnexionInscriptionActivity::class.java).apply {
                    // The email is read from email_activation in tgvpro-prefs and may be null.
                    putExtra("ARG_EMAIL", CompagnonProApplication.getInstance().applicationContext?.getSharedPreferences("tgvpro-prefs", 0)?.getString("email_activation", null))
                    putExtra("ARG_MESSAGE_COMPTE_ACTIVE", true)
                })
            }
        }
        else if (intentData.contains("billet/"))
        {
            val codeTrainReference = intentData.substring(intentData.indexOf("billet/") + 7)
            Log.i(TAG, codeTrainReference)
            finish()
            startActivity(Intent(this, HomeActivity::class.java).apply {
                putExtra("ARG_TRAJET_REF", codeTrainReference)
                putExtra("LAUNCH_TYPE", "GO_TRAJET_DETAIL")
            })
        }
        else
        {
            val listOfGA = listOf("WIDGET_ADD_TRIP", "WDGET_QR_CODE", "WIDGET_ACCOUNT")
            // Widget launches are recognised by exact LAUNCH_TYPE strings. Any other value, or
            // none, goes to the first-launch check.
            if(listOfGA.contains(intent?.extras?.getString("LAUNCH_TYPE")))
            {
                // Each widget type maps to an analytics label that is sent as a "widget" event
                // before HomeActivity opens. After the contains check, the else branch is never
                // reached.
                val value = when(intent?.extras?.getString("LAUNCH_TYPE"))
                {
                    "WIDGET_ADD_TRIP" -> "ajout_voyage"
                    "WDGET_QR_CODE" -> "mon_billet"
                    "WIDGET_ACCOUNT" -> "mon_compte"
                    else -> null
                }
                if(value !=null)
                    CompagnonProApplication.getInstance().firebaseAnalytics.eventGA("widget", value, "")

                startHomeActivity()
            }
            else
            {
                val settings = this.getSharedPreferences("tgvpro-prefs", 0)
                // This is null if the preferences cannot be obtained, and the == true check then
                // treats the launch as a first launch.
                val alreadyRan = settings?.getBoolean(ALREADY_LAUNCH, false)
                if (alreadyRan == true)
                {
                    startHomeActivity()
                }
                else
                {
                    val editor = this.getSharedPreferences("tgvpro-prefs", 0)
                    val spe = editor?.edit()
                    // The flag is saved before leaving. Only the first plain launch opens
                    // ConnexionInscriptionActivity, and later plain launches go straight to
                    // HomeActivity.
                    spe?.putBoolean(ALREADY_LAUNCH, true)?.apply()
                    finish()
                    startActivity(Intent(this, ConnexionInscriptionActivity::class.java))
                }
            }
        }
    }

    private fun forceDeconnexionFIDUtilisateur(): Single<Unit>
    {
        // Whatever the logout emits is replaced by Unit to fit the chain's Single<Unit> steps. An
        // error from the logout fails the whole startup chain.
        return AccountRepository.deconnecteUtilisateur()
            .flatMap { Single.just(Unit) }
    }

    companion object
    {
        // The log tag is the fully qualified class name.
        private val TAG = SplashScreenActivity::class.java.name
        private const val ALREADY_LAUNCH = "ALREADY_LAUNCH"
    }
}
