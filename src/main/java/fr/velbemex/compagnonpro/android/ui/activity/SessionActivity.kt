/*
 * Base activity for the app's screens: `launchActivity` takes subclasses, and `onResume` tests for
 * `SplashScreenActivity`. On each resume it compares the stored CGU version with the model's
 * property and may show a blocking acceptance sheet, then reconfigures the rating module. While
 * started, it is registered on the default EventBus and turns `ErrorData` and `Throwable` events
 * into alert dialogs. It also provides shared helpers: phone calls gated on CALL_PHONE, support
 * mails with account details and a logcat attachment, a location-settings check, update prompts
 * and a retry prompt. Results return through `onActivityResult`: code 150 goes to the registered
 * auth listener, and code 3 goes to the stored location callback, which is then cleared.
 */
package fr.velbemex.compagnonpro.android.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.peltezo.tgvpro.android.backws.apis.models.StatusVersionEnum
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.BottomsheetCguBinding
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.services.emeraude.DeviceProperty
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.android.ui.popup.Popup
import fr.velbemex.compagnonpro.android.widget.TGVPROWidgetProvider
import fr.velbemex.compagnonpro.data.ErrorData
import fr.velbemex.compagnonpro.data.Resources
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.trackFirebaseAnalytics
import fr.velbemex.compagnonpro.repository.MessageException
import fr.velbemex.compagnonpro.resolver.CalendarContentResolver
import fr.velbemex.compagnonpro.utils.PermissionsUtils
import fr.velbemex.compagnonpro.ws.api.exception.TgvProException
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.appcompat.app.AppCompatActivity
import auth.ActivityResultHandler
import auth.AppAuthHost
import rating.RatingConfiguration
import rating.RatingListener
import rating.RatingManager
import rating.RatingStorage
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern
import kotlin.system.exitProcess
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.HttpException

open class SessionActivity() : AppCompatActivity(), AppAuthHost {

    /**
     * Set by `registerAppAuth` and cleared by `unregisterAppAuth`; while it is null, results for
     * `REQUEST_CODE_AUTH` are dropped.
     */
    private var mAuthListener: ActivityResultHandler? = null
    /**
     * Holds the pending call from `clickAppel` until the permission dialog answers; it clears
     * itself after the call starts.
     */
    private var permissionCallCallback: PermissionCallCallback? = null
    /**
     * The CGU sheet currently or last shown, kept so `showCGU` never stacks a second sheet over a
     * visible one.
     */
    private var bottomsheetCGUV: BottomSheetDialog? = null
    /**
     * Stored only while a location-settings resolution dialog is open, so that request code 3 in
     * `onActivityResult` can resume the caller; reset to null there.
     */
    private var settingsLocationCallback: SettingsLocationCallback? = null

    /**
     * Registered as a field initializer because AndroidX allows `registerForActivityResult` only
     * before the activity reaches STARTED; calling it from a click handler would throw.
     */
    private val requestPermissionCallLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) {
            permissionCallCallback?.actionLancementAppel()
        } else {
            // A refusal never retries the request; it only explains the permission through the
            // shared dialog.
            PermissionsUtils.showPermissionExponationDialog(this)
        }
    }

    companion object {
        /**
         * Auth results arrive with this request code and are forwarded to `mAuthListener` in
         * `onActivityResult`.
         */
        private const val REQUEST_CODE_AUTH = 150
        private val TAG = SessionActivity::class.java.name

        /**
         * Logs the user out locally: resets the connected flag, deletes imported trips and their
         * calendar events, clears account tables and session preferences, disconnects `MyMitanix`,
         * refreshes the widget and erases the stored token. It uses the application context, so it
         * can run without any activity instance.
         */
        fun cleanUserConnected() {

            val context = CompagnonProApplication.instance.applicationContext
            context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.edit()?.putBoolean("userConnected", false)?.apply()

            val db = AppDatabase.database
            // Read before the delete below, because the calendar event ids live only on these
            // rows; reversing the order would leave orphan events in the device calendar.
            val trajetsNonManuels = db.trajetDao().trajetsNonManuel

            trajetsNonManuels?.forEach { trajet ->
                trajet.trajetEntity.calendrierEvenementId?.let {
                    CalendarContentResolver.supprimeEvenement(
                        it.toLong()
                    )
                }
            }
            db.trajetDao().removeTrajetNonManuel()
            db.justificatifDao().removeJustificatifsNonManuel()
            db.compteUtilisateurDao().removeAll()

            CompagnonProApplication.instance.applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.remove("email_activation")
                    ?.remove("device_properties")
                    ?.remove("last_update_DV_PIV")
                    ?.remove("dateLastUpdateCompteUtilisateur")
                    ?.remove("profile_store")
                    ?.apply()

            // Analytics tracking is fed from the user row after the account table was emptied, so
            // it reflects the post-logout state.
            db.utilisateur().let { utilisateur ->
                utilisateur.trackFirebaseAnalytics()
            }

            MyMitanix.disconnect()
            // A null second argument is passed so the widget redraws for the disconnected state.
            TGVPROWidgetProvider.update(CompagnonProApplication.instance.applicationContext, null)

            val profileModel = CompagnonProModel.getInstance().profileModel
            // The token is cleared and saved last, after all local data is gone.
            profileModel.authenticationToken = null
            profileModel.save()
        }

    }

    private fun creerEmail(destinataire: String, sujet: String, contenu: String): String {
        // The subject and body are URI-encoded, giving "mailto:to?subject=S&body=B".
        return "mailto:" + destinataire +
                "?subject=" + Uri.encode(sujet) +
                "&body=" + Uri.encode(contenu)
    }

    /**
     * Dumps recent logcat output into `cache/tmp/logs.txt` for the support mail. An IOException is
     * only printed, so the returned file may be missing or partial.
     */
    private fun creerFichierLog(): File? {
        var fichier: File? = null
        try {
            // Nom du fichier + chemin
            val fichierCacheDir = File(cacheDir, "tmp")
            if (!fichierCacheDir.exists()) {
                // `mkdir` creates only the last directory level; that is enough because `cacheDir`
                // already exists.
                fichierCacheDir.mkdir()
            }
            fichier = File(cacheDir, "tmp/logs.txt")
            // Execute la commande logcat
            val reader = BufferedReader(
                InputStreamReader(
                    Runtime.getRuntime().exec(
                        "logcat " + "GoogleTagManager:S *:D" + " -t " + 5000 + " -v " + "time,year"
                    ).inputStream
                )
            )

            // StringBuilder pour stocker les logs
            val stringBuilder = StringBuilder()

            // Lecture des logs ligne par ligne et ajout au StringBuilder
            var line: String?
            reader.use { _ ->
                while (reader.readLine().also { line = it } != null) {
                    // Each line is prefixed with a newline, so the text starts with an empty line
                    // and has no trailing newline.
                    stringBuilder.append("\n").append(line)
                }
            }

            // Conversion du StringBuilder en String
            val logs = stringBuilder.toString()

            // Ecriture des informations dans le fichier crée
            val out = FileOutputStream(fichier)
            out.use { it.write(logs.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return fichier
    }

    /**
     * Builds the support mail body line by line, each entry followed by two line separators. Name,
     * e-mail and loyalty card appear only when present, then subscription cards grouped by type,
     * device model, OS version, app version, the trips' PNRs and the problem prompt.
     */
    private fun emailSupportContenu(): String {

        val utilisateur = AppDatabase.database.utilisateur()
        val retourLigne  = System.getProperty("line.separator")
        val contenu = utilisateur?.compteUtilisateurEntity?.carteFidelite
        val result = StringBuilder()
        val nomComplet = utilisateur?.nomComplet

        // The check is on `nomComplet`, but the text is filled from the separate `nom` and
        // `prenom` fields, which may still be null.
        if (!nomComplet.isNullOrBlank()) {
            val nom = utilisateur?.compteUtilisateurEntity?.nom
            val prenom = utilisateur?.compteUtilisateurEntity?.prenom
            result.append(getString(R.string.aide_email_nom_prenom, nom, prenom))
                    .append(retourLigne)
                    .append(retourLigne)
        }

        val adresseEmail = utilisateur?.compteUtilisateurEntity?.adresseEmail

        if (!adresseEmail.isNullOrBlank()) {
            result.append(getString(R.string.aide_email_email, adresseEmail))
                    .append(retourLigne)
                    .append(retourLigne)
        }

        // `contenu` is the loyalty card itself, so a card without a number still adds the line,
        // with a null argument.
        if (contenu != null) {
            val numeroCarte = utilisateur?.compteUtilisateurEntity?.carteFidelite?.numeroCarte
            result.append(getString(R.string.aide_email_code_fid, numeroCarte))
                    .append(retourLigne)
                    .append(retourLigne)
        }
        if (utilisateur != null) {
            val cartesCommerciales = utilisateur.cartesCommerciales
            if (cartesCommerciales != null) {
                // Groups cards by type, one line per type; cards of types A, A, B give "A : n1,n2"
                // and "B : n3", each after the `aide_abonnement` label. A card with no number adds
                // an empty entry between the commas.
                for ((key, value) in cartesCommerciales.groupByTo(mutableMapOf(), { it.type })) {
                    result.append(getString(R.string.aide_abonnement)).append(key).append(" : ")
                            .append(value.joinToString(",") { it.numeroCarte ?: "" })
                            .append(retourLigne)
                            .append(retourLigne)
                }
            }

        }

        val model: String = Build.MODEL
        val manufacturer: String = Build.MANUFACTURER
        // Avoids repeating the maker: MODEL "Pixel 7" and MANUFACTURER "Google" give "Google Pixel
        // 7". The `contains` test is case-sensitive.
        val androidModel: String = if (model.contains(manufacturer)) model else "$manufacturer $model"

        result.append(getString(R.string.aide_email_modele, androidModel))
                .append(retourLigne)
                .append(retourLigne)
                .append(getString(R.string.aide_email_version, Build.VERSION.RELEASE))
                .append(retourLigne)
                .append(retourLigne)
                .append(getString(R.string.aide_email_version_app, "17.5.0"))
                .append(retourLigne)
                .append(retourLigne)
                .append(getString(R.string.aide_email_references_voyage))

        val listTrajets = AppDatabase.database.trajetDao().trajets

        // Only trips with a PNR are listed, joined by ", ", so trips without one leave no empty
        // slots.
        result.append(
            listTrajets?.mapNotNull {
                if (it.trajetEntity.pnr != null) {
                    it.trajetEntity.pnr
                } else null
            }
            ?.joinToString(", ")
        )
            .append(retourLigne)
            .append(retourLigne)
            .append(retourLigne)

        result.append(getString(R.string.aide_email_probleme))
            .append(retourLigne)
            .append(retourLigne)

        return result.toString()
    }

    /**
     * Called from the low-rating popup; it sends the same body as `contacterSupport`, with the
     * rating subject and no log attachment.
     */
    private fun envoyerEmailNotation() {
        val sujet = getString(R.string.ratingEmailObjet)
        val recipientEmail = "support@company.example"
        val email = creerEmail(recipientEmail, sujet, emailSupportContenu())
        sendEmail(email)
    }

    /**
     * `ACTION_CALL` dials at once and requires CALL_PHONE, so it must only be reached through
     * `clickAppel`'s permission check.
     */
    private fun lancementAppel(numero: String) {
        val callIntent = Intent(Intent.ACTION_CALL)

        val symbole = "[^0-9]+"
        val p = Pattern.compile(symbole)
        val m = p.matcher(numero)
        // Every non-digit is removed, including a leading plus: "+33 1 23-45" becomes "3312345".
        val numeroAComposer = m.replaceAll("").trim()

        callIntent.data = Uri.parse("tel:$numeroAComposer")
        startActivity(callIntent)
    }

    /**
     * Builds the dialog the rating module shows after a rating below its threshold. It is not
     * cancelable, so one of the two buttons must close it.
     */
    private fun popupNotationInferieurAuSeuil(): AlertDialog.Builder {
        val alertBuilder = AlertDialog.Builder(this)
                .setTitle(getString(R.string.thankyouTitleLabelText))
                .setMessage(getString(R.string.thankyouDescriptionLabelText))
                .setPositiveButton(getString(R.string.thankyouEmailButtonTitleText)) { dialog, _ ->
                    envoyerEmailNotation()
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.thankyouDismissButtonTitleText)) { dialog, _ -> dialog.dismiss() }

        return alertBuilder.setCancelable(false)
    }

    /**
     * Opens a mail composer on a `mailto:` URI, optionally attaching `fichier`. A missing mail app
     * is only logged.
     */
    private fun sendEmail(data: String, fichier: File? = null) {
        val email = Intent(Intent.ACTION_SENDTO).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setData(Uri.parse(data))
        }
        if (fichier !== null) {
            // The authority string must match the `FileProvider` declared for the app, or
            // `getUriForFile` throws; the file must also sit in a directory that provider exposes.
            FileProvider.getUriForFile(this, "fr.velbemex.compagnonpro.android.provider", fichier).also { uri ->
                email.putExtra(Intent.EXTRA_STREAM, uri)
                // Read access is granted to every activity that can handle the mail intent,
                // because the chooser result is not known in advance.
                this.packageManager.queryIntentActivities(email, PackageManager.MATCH_DEFAULT_ONLY)
                        .forEach {
                            this.grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        }
            }
        }

        try {
            startActivity(email)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, e.message, e)
        }

    }

    /**
     * Starts a call when CALL_PHONE is held. If the system wants a rationale, only the explanation
     * dialog is shown and no call starts. Otherwise the permission is requested, and the call runs
     * in the launcher's callback once granted.
     */
    fun clickAppel(numero: String) {
        when {
            PermissionsUtils.hasPhonePermissions() -> {
                lancementAppel(numero)
            }
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) -> {
                PermissionsUtils.showPermissionExponationDialog(this)
            }
            else -> {
                // Captures `numero` so the call can be made after the asynchronous permission
                // answer.
                permissionCallCallback = object : PermissionCallCallback {
                    override fun actionLancementAppel() {
                        lancementAppel(numero)
                        permissionCallCallback = null
                    }
                }
                requestPermissionCallLauncher.launch(Manifest.permission.CALL_PHONE)
            }
        }
    }

    /**
     * The log file is written synchronously before the composer opens, so its content stops at the
     * moment of the click.
     */
    fun contacterSupport() {
        val sujet = getString(R.string.aide_email_objet)
        val recipientEmail = "support@company.example"
        val email = creerEmail(recipientEmail, sujet, emailSupportContenu())
        sendEmail(email, creerFichierLog())
    }

    interface PermissionCallCallback {
        fun actionLancementAppel()
    }

    interface SettingsLocationCallback {
        fun initialiserLocalisation()
    }

    /**
     * Checks that the device's location settings satisfy a high-accuracy request. When they
     * already do, it calls the callback right away. When the user can fix them, it opens the
     * system dialog and defers the callback to `onActivityResult`. When they cannot be changed,
     * the callback is never called.
     */
    fun displayLocationSettingsRequest(settingsLocationCallback: SettingsLocationCallback? = null) {
        val client = LocationServices.getSettingsClient(this)
        val builder = LocationSettingsRequest.Builder()

        // Demande de localisation haute précision : intervalle 10 s, intervalle le plus rapide 5 s
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000L
        locationRequest.fastestInterval = 5000L

        builder.addLocationRequest(locationRequest)
        // `setAlwaysShow(true)` asks the system to show the resolution dialog without its "never"
        // choice.
        builder.setAlwaysShow(true)
        val settingsRequest = builder.build()

        // Vérification des paramètres de localisation
        client.checkLocationSettings(settingsRequest).addOnCompleteListener { task1 ->
            try {
                task1.getResult(ApiException::class.java)
                // All location settings are satisfied, The client can initialize location requests here
                Log.i(TAG, "All location settings are satisfied.")
                settingsLocationCallback?.initialiserLocalisation()
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                    {
                        // Location settings are inadequate, and cannot be fixed here.  Dialog not created.
                        Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.")
                    }
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    {
                        Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ")

                        try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            this.settingsLocationCallback = settingsLocationCallback
                            // Request code 3 must match the branch handling it in
                            // `onActivityResult`.
                            resolvable.startResolutionForResult(this, 3)
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                            Log.i(TAG, "PendingIntent unable to execute request.")
                        } catch (e: ClassCastException) {
                            // Ignore, should be an impossible error.
                            Log.i(TAG, "ClassCastException unable to execute request.")
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows a non-cancelable sheet that closes only when the checkbox is ticked and the user
     * validates. Validating stores the model's current CGU version in preferences. `maj` picks the
     * texts for an updated CGU rather than a first acceptance.
     */
    private fun showCGU(maj: Boolean) {
        // Skips building a new sheet while one is still showing; `onResume` can run again while
        // the sheet is open.
        if (bottomsheetCGUV == null || !bottomsheetCGUV!!.isShowing) {
            val bsDialog = BottomSheetDialog(this, 0)

            bottomsheetCGUV = bsDialog
            bsDialog.setCancelable(false)
            val binding = BottomsheetCguBinding.inflate(LayoutInflater.from(bsDialog.context))
            binding.cguTitle.setText(getString(if (maj) R.string.cgu_title_maj else R.string.cgu_title_new))
            binding.cguMessage.setText(SpannableString(getString(if (maj) R.string.cgu_message_maj else R.string.cgu_message_new)).apply {
                val subString = getString(R.string.cgu_message_sub)
                // Precondition: both CGU message strings must contain `cgu_message_sub`; otherwise
                // `indexOf` returns -1 and `setSpan` throws.
                setSpan(StyleSpan(Typeface.BOLD), indexOf(subString), indexOf(subString) + subString.length, 0)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(this@SessionActivity, R.color.inoui_frenchberry)), indexOf(subString), indexOf(subString) + subString.length, 0)
                setSpan(UnderlineSpan(), indexOf(subString), indexOf(subString) + subString.length, 0)
            })
            binding.cguMessage.setOnClickListener {
                // Ouverture des CGU dans un onglet personnalisé
                val builder = CustomTabsIntent.Builder()
                // Forces full opacity on the toolbar color: 0x00333333 becomes 0xFF333333.
                val colorInt: Int = 0xFF000000.toInt() or ContextCompat.getColor(this, R.color.inoui_carbon)
                builder.setToolbarColor(colorInt)
                builder.setInstantAppsEnabled(true)

                val customTabsIntent = builder.build()
                val cguUrl: String = "https://statics.company.example/cgu/cgu-android.htm"
                val uri = Uri.parse(cguUrl)
                customTabsIntent.intent.setData(uri)
                val context = this
                ContextCompat.startActivity(context, customTabsIntent.intent, null)


            }
            binding.cguValider.setOnClickListener {
                if (binding.cguCheckbox.isChecked) {
                    // Stores whatever version the model reports now, which is the value `onResume`
                    // later compares against.
                    val cgu = CompagnonProModel.getInstance().getPropertyByName(DeviceProperty.CGU_VERSION)

                    getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                            ?.edit()
                            ?.putString("cgu_version", cgu)
                            ?.apply()

                    bsDialog.dismiss()

                } else {
                    AppCompatAlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.common_alerte))
                        setMessage(getString(R.string.cgu_error_CGU))
                        setPositiveButton(getString(R.string.common_valider), null)
                    }.show()
                }
            }
            bsDialog.setContentView(binding.root)
            bsDialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.w(TAG, "onActivityResult $requestCode")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            // A cancelled result that still carries a data URI is passed to the listener as
            // `RESULT_OK`; every other result code goes through unchanged.
            REQUEST_CODE_AUTH -> {
                mAuthListener?.let { authListener ->
                    val result = if (resultCode == Activity.RESULT_CANCELED && data?.data != null)
                        Activity.RESULT_OK else resultCode
                    authListener.handleActivityResult(requestCode, result, data)
                }
            }
            // Result of the location-settings dialog started in `displayLocationSettingsRequest`.
            // Only `RESULT_OK` resumes the caller.
            3 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // All required changes were successfully made
                        Log.i(TAG, "REQUEST_CHECK_LOCATION_SETTINGS OK")
                        settingsLocationCallback?.initialiserLocalisation()
                    }
                    Activity.RESULT_CANCELED -> {
                        // The user was asked to change settings, but chose not to
                        Log.i(TAG, "REQUEST_CHECK_LOCATION_SETTINGS CANCELED")
                    }
                    else ->
                    {
                        Log.i(TAG, "REQUEST_CHECK_LOCATION_SETTINGS ELSE")
                    }
                }
                // Cleared on every outcome, so a later request cannot reuse a stale callback.
                this.settingsLocationCallback = null
            }
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.w(TAG, "OnNewIntent " + intent.action)
    }

    /**
     * Runs the CGU check and rating setup on every resume of every subclass except the splash
     * screen, which still gets the rating setup.
     */
    override fun onResume() {
        super.onResume()
        if (this !is SplashScreenActivity) {
            val sharedPreferences = getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)

            // A missing key means CGU were never accepted: the new-CGU texts are shown. A stored
            // value that differs from the model's version shows the update texts.
            if (sharedPreferences == null || !sharedPreferences.contains("cgu_version")) {
                showCGU(false)
            } else if (getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                            ?.getString("cgu_version", null) != CompagnonProModel.getInstance().getPropertyByName(DeviceProperty.CGU_VERSION)) {
                showCGU(true)
            }
        }

        val feedbackAddress = "support@company.example"
        val inferiorThreshold = 4
        val delayUntilCancellation = 120
        val delayUntil2ndPopup = 30
        val delayUntil1stPopup = 30

        // Threshold 4 with delays 30, 30 and 120. Because "prod" is not in the list, each
        // conditional picks its right-hand value rather than 1, 1 and 2.
        val ratingConfig = RatingConfiguration(
                feedbackAddress,
                inferiorThreshold,
                if ("prod" in listOf("current", "rec")) 1 else delayUntil1stPopup,
                if ("prod" in listOf("current", "rec")) 1 else delayUntil2ndPopup,
                if ("prod" in listOf("current", "rec")) 2 else delayUntilCancellation
        )

        val alertBuilder = popupNotationInferieurAuSeuil()

        // Initialisation du module de notation
        RatingManager.mContext = applicationContext
        RatingManager.storage = RatingStorage(this)
        RatingManager.configuration = ratingConfig
        RatingManager.alertDialogueBuilder = alertBuilder
        // Double-checked locking, so only one manager instance is created per process even if two
        // resumes race.
        if (RatingManager.instance == null) {
            synchronized(RatingManager) {
                if (RatingManager.instance == null) {
                    val manager = RatingManager()
                    val currentTimeMillis = System.currentTimeMillis()
                    // A stored `firstUse` of 0 means a first run, so only the start date is set.
                    // Otherwise, if `shouldReset` says so, all rating state is reset.
                    if (RatingManager.mContext.getSharedPreferences("Rating", 0).getLong("firstUse", 0L) == 0L) {
                        RatingManager.storage.setFirstUse(currentTimeMillis)
                    } else if (RatingManager.shouldReset()) {
                        RatingManager.storage.setFirstUse(currentTimeMillis)
                        RatingManager.storage.setResetDate(currentTimeMillis)
                        RatingManager.storage.setRated(false)
                        RatingManager.storage.setPostponed(false)
                        RatingManager.storage.setLaunchTimesCounter(0)
                        RatingManager.storage.context.getSharedPreferences("Rating", 0).edit()
                                .putBoolean("isInitialVersion", false).apply()
                    }
                    // The launch counter goes up once per process, when the instance is created,
                    // not once per resume.
                    RatingManager.storage.setLaunchTimesCounter(
                            RatingManager.storage.context.getSharedPreferences("Rating", 0).getInt("launchTimesCounter", 0) + 1
                    )
                    RatingManager.storage.setLastAppVersion("1.3.1")
                    RatingManager.instance = manager
                }
            }
        }

        // Each rating outcome is logged and sent as an analytics event under "module_notation",
        // with the outcome name as action and label.
        RatingManager.listener =  object : RatingListener {

            override fun onAcceptStoreComment() {
                Log.i(TAG, "Notation - L'utilisateur a accepté la redirection vers le Play Store.")
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "module_notation",
                        "store",
                        "store"
                )
            }
            override fun onPostponeRate() {
                Log.i(TAG, "Notation - L'utilisateur souhaite donné une note plus tard.")
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "module_notation",
                        "différer",
                        "différer"
                )
            }

            override fun onRate(value: Int) {
                Log.i(TAG, "Notation - L'utilisateur a noté l'application : $value étoile(s).")
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "module_notation",
                        "noter",
                        "noter"
                )
            }

            override fun onRefuseStoreComment() {
                Log.i(TAG, "Notation - L'utilisateur n'a pas accepté la redirection vers le Play Store.")
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "module_notation",
                        "store_non",
                        "store_non"
                )
            }

            override fun onrefuseRate() {
                Log.i(TAG, "Notation - L'utilisateur n'a pas accepté de noter l'application.")
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "module_notation",
                        "non",
                        "non"
                )
            }

        }

    }

    public override fun onStart() {
        super.onStart()
        // Registration is paired with `onStop`, so events are delivered only while the screen is
        // visible. EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stops any loading popup and shows all error messages of the event in one alert, separated by
     * a blank line: two messages give "m1\n\nm2". With zero messages, the alert still shows with
     * an empty text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorDataReceive(errorData: ErrorData) {

        Popup.stopLoading()

        val stringBuilder = StringBuilder()

        val messageCount: Int = errorData.errorMessageCount
        if (messageCount > 0) {
            for (i in 0 until messageCount) {
                if (i > 0) {
                    stringBuilder.append("\n\n")
                }

                val error: String = errorData.getErrorMessage(i)
                stringBuilder.append(Resources.getError(error))

            }
        }

        AppCompatAlertDialog.Builder(this).apply {
            setTitle(getString(R.string.common_alerte))
            setMessage(stringBuilder.toString())
            setPositiveButton(getString(R.string.common_valider), null)
        }.show()
    }

    /**
     * Stops the loading popup, reports unexpected exceptions to Crashlytics, then shows an alert
     * only for the exception kinds matched below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExceptionReceive(exception: Throwable) {

        Popup.stopLoading()

        // `MessageException` carries a message meant for the user, so it is neither logged nor
        // recorded as a crash.
        if (exception !is MessageException) {
            Log.e("event ExceptionReceive", exception.message, exception)
            // Journalise l'événement puis enregistre l'exception dans Crashlytics
            FirebaseCrashlytics.getInstance().log("Event ExceptionReceive")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        var message: String? = null
        // The first matching branch wins. HTTP errors, direct or as the cause, show the timeout
        // text; app exceptions show their own message; IO errors show the network text. Any other
        // exception leaves `message` null, and no dialog appears.
        when {
            exception is HttpException -> {
                message = getString(R.string.err_timeout)
            }
            exception.cause is HttpException -> {
                message = getString(R.string.err_timeout)
            }
            exception is TgvProException -> {
                message = exception.message
            }
            exception is MessageException -> {
                message = exception.message
            }
            exception is IOException -> {
                message = getString(R.string.err_reseau)
            }
        }

        message?.let {
            AppCompatAlertDialog.Builder(this).apply {
                setTitle(getString(R.string.common_alerte))
                setMessage(message)
                setPositiveButton(getString(R.string.common_ok), null)
            }.show()
        }
    }

    override fun registerAppAuth(listener: ActivityResultHandler) {
        mAuthListener = listener
    }

    override fun unregisterAppAuth() {
        mAuthListener = null
    }

    /**
     * Starts `clazz` carrying over this activity's extras and data URI, so deep-link data survives
     * the hop between screens.
     */
    fun launchActivity(clazz: Class<out SessionActivity>) {
        val startIntent = Intent(this, clazz)
        intent.extras?.let {
            startIntent.putExtras(it)
        }
        startIntent.data = intent.data
        this.startActivity(startIntent)
    }

    /**
     * Shows a non-cancelable version dialog whose texts and main action depend on `status`. The
     * main action always ends with `finishAndRemoveTask`. Only `UPDATE_AVAILABLE` and
     * `OS_UPDATE_ADVISED` get an ignore button, which emits true and completes
     * `continueOnAppSubject`. For the other two statuses, the subject never emits from this
     * dialog.
     */
    fun popupVersion(status: StatusVersionEnum, continueOnAppSubject: PublishSubject<Boolean>) {
        // Mémorise la version de l'application pour laquelle la popup d'info OS a été affichée
        if (status == StatusVersionEnum.OS_UPDATE_ADVISED) {
            getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("configOsUpdateAdvisedLastAppVersionDisplay", "17.5.0")
                    ?.apply()
        }

        val alert = AppCompatAlertDialog.Builder(this).apply {
            // These `when` expressions must stay exhaustive, so adding a value to
            // `StatusVersionEnum` fails to compile until each branch is updated.
            setTitle(getString(when (status) {
                StatusVersionEnum.UPDATE_AVAILABLE -> R.string.version_title_update
                StatusVersionEnum.MANDATORY_UPDATE -> R.string.version_title_update
                StatusVersionEnum.OS_UPDATE_ADVISED -> R.string.version_title_os_update
                StatusVersionEnum.END_OF_SUPPORT -> R.string.version_title_important
            }))
            setMessage(getString(when (status) {
                StatusVersionEnum.UPDATE_AVAILABLE -> R.string.version_update_available
                StatusVersionEnum.MANDATORY_UPDATE -> R.string.version_mandatory_update
                StatusVersionEnum.OS_UPDATE_ADVISED -> R.string.version_os_update_advised
                StatusVersionEnum.END_OF_SUPPORT -> R.string.version_end_of_support
            }))
            setCancelable(false)
            setPositiveButton(getString(when (status) {
                StatusVersionEnum.UPDATE_AVAILABLE -> R.string.version_button_update
                StatusVersionEnum.MANDATORY_UPDATE -> R.string.version_button_update
                StatusVersionEnum.OS_UPDATE_ADVISED -> R.string.version_button_settings
                StatusVersionEnum.END_OF_SUPPORT -> R.string.version_button_site_web
            })) { _, _ ->

                when (status) {
                    StatusVersionEnum.UPDATE_AVAILABLE, StatusVersionEnum.MANDATORY_UPDATE -> {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fr.velbemex.compagnonpro.android")))
                        } catch (e: ActivityNotFoundException) {
                            // Falls back to the store's web page when no app handles the `market:`
                            // scheme.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fr.velbemex.compagnonpro.android")))
                        }
                    }
                    StatusVersionEnum.OS_UPDATE_ADVISED -> {
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                    StatusVersionEnum.END_OF_SUPPORT -> {
                        // Opens the web page with `ACTION_VIEW`; `setAction` replaces the action
                        // given to the constructor.
                        startActivity(Intent(Intent.CATEGORY_BROWSABLE, Uri.parse("https://www.company.example")).setAction(Intent.ACTION_VIEW))
                    }
                }

                // Runs after any of the actions above, so the app leaves whether or not the target
                // screen opened.
                finishAndRemoveTask()
            }
            if (status in arrayOf(StatusVersionEnum.UPDATE_AVAILABLE, StatusVersionEnum.OS_UPDATE_ADVISED)) {

                setNegativeButton(getString(R.string.version_button_ignore)) { _, _ ->
                    continueOnAppSubject.onNext(true)
                    // Completing the subject means later subscribers receive no value from it.
                    continueOnAppSubject.onComplete()
                }
            }
        }

        alert.show()
    }

    /**
     * Blocking prompt after a failed profile creation. Retry emits true without completing the
     * subject, so it can fire again on a later failure. Cancel finishes the activity and kills the
     * process with status 0. Support opens the mail composer with logs attached.
     */
    fun showMessageRetry(retrySubject: PublishSubject<Boolean>) {

        AppCompatAlertDialog.Builder(this).apply {

            setTitle(getString(R.string.create_profile_error_title))
            setMessage(getString(R.string.create_profile_error_description))
            setCancelable(false)
            setPositiveButton(getString(R.string.create_profile_error_retry)) { _, _ ->
                retrySubject.onNext(true)
            }
            setNegativeButton(getString(R.string.create_profile_error_cancel)) { _, _ ->
                finish()
                exitProcess(0)
            }
            setNeutralButton(getString(R.string.create_profile_error_support)) { _, _ ->
                contacterSupport()
            }
        }.show()

    }
}
