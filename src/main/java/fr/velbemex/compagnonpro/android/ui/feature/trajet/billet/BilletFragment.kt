/*
 * Shows one train ticket for a trip: its route, dates, passenger, seat, included services, a QR
 * code or a message in its place, and loyalty or commercial card details. The ticket comes in
 * through the fragment arguments. In onCreate, the matching passenger and segment are looked up in
 * the trip stored in the local database. Everything is drawn once in onViewCreated through the
 * view binding. A "dematerialise account" button runs a chain: fetch the photo-module
 * configuration, check the storage permission (asking for it if needed, with the result handled by
 * a launcher), then open the module's URL in a web view.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.billet

import android.Manifest
import android.content.res.Resources
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import date.format.DateFormatPattern
import display.utils.DisplayUtils
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentBilletBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.utils.DematerialisationUtils
import fr.velbemex.compagnonpro.data.model.FeatureToggle
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.BilletEntity
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CarteFidelite
import fr.velbemex.compagnonpro.persistance.model.CategorieSpecifique
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.repository.AccountRepository
import fr.velbemex.compagnonpro.utils.PermissionsUtils
import i.d.a.DateUtils
import org.threeten.bp.ZonedDateTime
import java.util.Locale

/**
 * Screen brightness is raised while this fragment is resumed and set back when it pauses, so the
 * QR code stays readable for scanners.
 */
class BilletFragment: BaseFragment() {

    companion object {

        private const val ARG_BILLET = "ARG_BILLET"

        /**
         * newInstance is the only code shown that puts the ticket under ARG_BILLET, and onCreate
         * needs that argument to be present.
         */
        fun newInstance(billet: BilletEntity): BilletFragment {
            val fragment = BilletFragment()
            val args = Bundle()
            args.putParcelable(ARG_BILLET, billet)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The QR code is drawn as a 30 mm square, converted to pixels with the system display metrics.
     * For example, at an xdpi of 254, 30 mm × 254 / 25.4 gives 300 px.
     */
    private val qrCodeImageViewFinalSize: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, (3 * 10).toFloat(), Resources.getSystem().displayMetrics).toInt()

    /**
     * Set in onCreate from the arguments, so it must not be read before then.
     */
    private lateinit var billet: BilletEntity
    private var segment: SegmentEntity? = null
    private var passager: PassagerEntity? = null
    /**
     * Holds the photo-module configuration while the storage permission request is pending. The
     * permission callback reads it, then clears it.
     */
    private var configurationModulePhoto: AccountRepository.ConfigurationModulePhoto? = null

    /**
     * Registered as a field initializer, because activity-result launchers must be registered
     * before the fragment is started. When permission is granted, the stored configuration is used
     * and cleared. When it is refused, only the explanation dialog is shown.
     */
    private val requestPermissionStorageLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if(isGranted){
            goModulePhoto(configurationModulePhoto, true)
            configurationModulePhoto = null
        } else{
            PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
        }
    }

    /**
     * When true, displayQrCode hides the QR error text on failure instead of showing it.
     */
    private var showQRCodeProfile = false

    private var _binding: FragmentBilletBinding? = null

    override fun getPageTitle(): String? =
        null

    /**
     * Only valid between onCreateView and onDestroyView. Any access outside that window throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the cast of null throws, so the fragment must be built
        // through newInstance.
        billet = arguments?.getParcelable<BilletEntity>(ARG_BILLET) as BilletEntity
        // Passenger and segment are matched by their refs within the ticket's trip. If there is no
        // trip or no match, they stay null, and the views below show null or empty values.
        AppDatabase.getDatabase().trajetDao().getTrajetsById(billet.trajetId).let { trajet ->
            passager = trajet?.passagers?.firstOrNull { it.ref == billet.refPassager }
            segment = trajet?.segments?.firstOrNull { it.ref == billet.refSegment }
        }
    }

    /**
     * The binding is rebuilt each time the view is created and released in onDestroyView, so it
     * does not outlive the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBilletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        setUserBrightness()
    }

    override fun onResume() {
        super.onResume()
        setMaxBrightness()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The current user may be null. In that case, the loyalty card, dematerialisation and
        // digipass barcode sections get nothing to show.
        val datasent = AppDatabase.getDatabase().utilisateur()
        val map = bundleOf(
                "ecranRubrique" to "mes_voyages",
                "ecran" to "mes_voyages / mes_voyages_en_cours / detail_voyage / mes_billets"
        )

        // Copied into local vals so the null checks below work on stable values, not on mutable
        // fields.
        val uiPassager: PassagerEntity? = passager
        val uiSegment: SegmentEntity? = segment

        billet.numeroTcn?.let {
            map.putString("tcn", it)
        }

        // Trajet
        binding.billetTextviewSegmenttrajet.text = getString(R.string.billet_trajet, uiSegment?.origine?.libelle, uiSegment?.destination?.libelle)
        // For the spoken description, every ">" in the displayed route is replaced with ".".
        binding.billetTextviewSegmenttrajet.contentDescription = binding.billetTextviewSegmenttrajet.text.toString().replace(">", ".")

        // Date depart
        setDate(binding.billetTextviewSegmentdatedepart, uiSegment?.dateDepart, R.string.billet_date_depart)

        // Date arrivee
        setDate(binding.billetTextviewSegmentdatearrivee, uiSegment?.dateArrivee, R.string.billet_date_arrivee)

        // Droit de frequenter l'espace embarquement
        binding.billetCardinfoviewEmbarquement.isVisible = uiSegment?.eligibleAccueilEmbarquement == true

        // Nom passager
        uiPassager?.run {
            // This local shadows the passager field. Inside run, nomComplet comes from uiPassager.
            // Without a birth date, only the full name is shown.
            val passager = uiPassager.dateDeNaissance?.let {
                // nom prenom + date de naissance
                getString(R.string.billet_passager, nomComplet, DateUtils.formatLocalDate(it, DateFormatPattern.DD_MM_YYYY))
            }
                // nom prenom
                    ?: nomComplet

            // Colour, bold and size spans cover characters 0 to nomComplet.length, which assumes
            // the formatted text starts with the name. For example, a name of 11 characters styles
            // characters 0 to 10 and leaves the date unstyled.
            binding.billetTextviewPassager.text = SpannableString(passager).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon)), 0, uiPassager.nomComplet.length, 0)
                setSpan(StyleSpan(BOLD), 0, uiPassager.nomComplet.length, 0)
                setSpan(RelativeSizeSpan(1.3f), 0, uiPassager.nomComplet.length, 0)
            }
            // Spoken text uses DD_MMMM_YYYY, while the visible text uses DD_MM_YYYY, so the screen
            // reader gets the longer date form.
            binding.billetTextviewPassager.contentDescription = uiPassager.dateDeNaissance?.let {
                // nom prenom + date de naissance
                getString(R.string.billet_passager, nomComplet, DateUtils.formatLocalDate(it, DateFormatPattern.DD_MMMM_YYYY))
            }
                    // nom prenom
                        ?: nomComplet
        }

        // Placement
        binding.billetTextviewPlacement.text = billet.placement?.spannableLabel()
        // Made visible even when placement is null, in which case the text is null.
        binding.billetTextviewPlacement.isVisible = true

        // Access Express,Salon,Boisson et presse,Services dedies
        binding.billetEtiquetteviewAccesexpress.isVisible = billet.servicesInclus?.contains(BilletEntity.ServicesInclusEnum.ACCESS) == true
        // Each service label is shown only when servicesInclus is non-null and contains that enum
        // value.
        binding.billetEtiquetteviewSalon.isVisible = billet.servicesInclus?.contains(BilletEntity.ServicesInclusEnum.LOUNGE) == true
        binding.billetEtiquetteviewBoissonpresse.isVisible = billet.servicesInclus?.contains(BilletEntity.ServicesInclusEnum.TROLLEY) == true
        binding.billetEtiquetteviewServicesdedies.isVisible = billet.servicesInclus?.contains(BilletEntity.ServicesInclusEnum.DEDICATED_SERVICES) == true
        // The business/premiere label is always hidden, whatever the services.
        binding.billetEtiquetteviewEspacebusinesspremiere.isVisible = false

        // QR Code
        var statutFid: CarteFidelite.StatutEnum? = datasent?.compteUtilisateurEntity?.carteFidelite?.statut
        // The barcode type picks the source. A carrier barcode uses the ticket's own codeBarres,
        // and a digipass uses the account's codeBarres. Both message types show text in place of a
        // code, and null shows none of these.
        when (billet.typeAffichage) {
            BilletEntity.TypeAffichageEnum.BARCODE_TRANSPORTEUR -> {
                map.putString("typeBillet", "QR code DV")
                binding.billetImageviewQrcode.isVisible = true
                displayQrCode(billet.codeBarres)
            }
            BilletEntity.TypeAffichageEnum.BARCODE_DIGIPASS -> {
                map.putString("typeBillet", "QR code digipass")
                binding.billetImageviewQrcode.isVisible = true
                displayQrCode(datasent?.compteUtilisateurEntity?.codeBarres)

                // Loyalty group visibility: with the OSCAR toggle on, status must be non-null and
                // not T or VP. With it off, any non-null status is enough. For example, VP is GONE
                // with OSCAR on and VISIBLE with it off.
                binding.billetGroupFid.visibility = if (when {
                            FeatureToggle.OSCAR.isEnable() -> statutFid != null && !listOf(CarteFidelite.StatutEnum.T, CarteFidelite.StatutEnum.VP)
                                .contains(statutFid)
                            else -> statutFid != null
                        }
                ) View.VISIBLE
                else View.GONE
            }
            BilletEntity.TypeAffichageEnum.MESSAGE_TER -> {
                map.putString("typeBillet", "pas de QR code")
                binding.billetTextviewMessageqrcode.isVisible = true
                binding.billetTextviewMessageqrcode.text = getString(R.string.billet_qrcode_message_ter)
            }
            BilletEntity.TypeAffichageEnum.MESSAGE_FID -> {
                map.putString("typeBillet", "pas de QR code")
                binding.billetTextviewMessageqrcode.isVisible = true
                // The visible text keeps the loyalty number exactly as stored.
                binding.billetTextviewMessageqrcode.text = getString(R.string.billet_qrcode_message_fid, uiPassager?.numeroFidelite)
                // For the spoken version, the number's spaces are removed, then the regex adds a
                // space after every character except the last. For example, "12 34" becomes "1234"
                // and then "1 2 3 4", so it is read digit by digit.
                val replace: String? = uiPassager?.numeroFidelite?.replace(" ", "")

                val fid = getString(R.string.billet_qrcode_message_fid, replace?.replace(".(?=.)".toRegex(), "$0 "))
                // Replaces one substring in the spoken sentence with another, changing only how
                // the screen reader says it.
                binding.billetTextviewMessageqrcode.contentDescription = fid.replace("n\u00b0", "num\u00e9ro")
            }
            null -> {}
        }

        // fidelity card
        if (datasent != null) {
            // The OSCAR toggle picks which of the two loyalty card views gets the data. The other
            // view is hidden.
            if (FeatureToggle.OSCAR.isEnable()) {
                binding.billetCartefideliteview.setData(datasent)
                binding.billetFidelitycardview.isVisible = false
            } else {
                binding.billetFidelitycardview.setData(datasent, false)
                binding.billetCartefideliteview.isVisible = false
            }

            // Card details and the dematerialisation button appear only when this ticket's
            // passenger is the connected user.
            if (uiPassager?.isConnectedUser == true) {
                // Users who have already subscribed see their card details. Users who have not may
                // instead see the button, if they are eligible.
                if (datasent.compteUtilisateurEntity.souscritDemat == true) {
                    // cartes commerciales
                    val cartes: CarteCommercialeEntity? = billet.numeroCarteCommerciale?.let { n -> datasent.cartesCommerciales?.firstOrNull { it.numeroCarte == n } }

                    // affichage
                    when (billet.produit?.categorieSpecifique) {
                        // Each card category shows its detail view only if a matching card exists
                        // and it has at least one coupon in couponsTriesActifsEtFuturs. Only the
                        // first coupon is used.
                        CategorieSpecifique.LIBERTE.key -> {
                            cartes?.let { carte ->
                                carte.couponsTriesActifsEtFuturs?.firstOrNull()?.let { coupon ->
                                    binding.billetCartelibertedetailview.run {
                                        initData(carte, coupon, datasent) {
                                            // Only the LIBERTE view gets a callback, which opens
                                            // the renewal FAQ.
                                            goFAQ(WebViewModel.FAQ_QUESTION.DEMAT_RENOUVELLEMENT)
                                        }
                                        isVisible = true
                                    }
                                }
                            }
                        }
                        CategorieSpecifique.FORFAIT.key -> {
                            cartes?.let { carte ->
                                carte.couponsTriesActifsEtFuturs?.firstOrNull()?.let { coupon ->
                                    binding.billetCarteforfaitdetailview.run {
                                        initData(carte, coupon, datasent)
                                        isVisible = true
                                    }
                                }
                            }
                        }
                        CategorieSpecifique.MFA.key -> {
                            cartes?.let { carte ->
                                carte.couponsTriesActifsEtFuturs?.firstOrNull()?.let { coupon ->
                                    binding.billetCartemaxdetailview.run {
                                        initData(carte, coupon, datasent)
                                        isVisible = true
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // eligible a la DEMAT ?
                    if (datasent.compteUtilisateurEntity.eligibleDemat == true) {
                        // produit ?
                        val title: Int? = billet.produit?.categorieSpecifique?.let {
                            // Only LIBERTE and FORFAIT map to a subtitle. MFA, any other category
                            // or no product give null, and then no button is shown at all.
                            when (it) {
                                CategorieSpecifique.LIBERTE.key -> R.string.mbillets_liberte_demat
                                CategorieSpecifique.FORFAIT.key -> R.string.mbillets_forfait_demat
                                else -> null
                            }
                        }

                        title?.let { res -> buttonDematerialiserCompte(res) }
                    }
                }
            }
        }

        binding.billetTextviewAide.setOnClickListener {
            // Logs the analytics event before opening the help screen.
            CompagnonProApplication.getInstance().firebaseAnalytics.eventGA("mes_voyages", "mes_billets", "conditions_utilisation")
            startFragment(BilletAideFragment())
        }

        // accessibilite
        appCompatActivity.title = getString(R.string.billet_description_acessibilite,
                uiPassager?.nomComplet,
                DateUtils.formatZonedDateTime(uiSegment?.dateDepart, DateFormatPattern.EEEE_DD_MMMM_YYYY_HH_MM),
                uiSegment?.destination?.libelle
        )

        // notify the accessibility service
        appCompatActivity.window?.decorView?.sendAccessibilityEvent(TYPE_WINDOW_STATE_CHANGED)
    }

    /**
     * Formats the day in lower case and the time. It then finds both inside the formatted resource
     * string to colour them and make them bold.
     */
    private fun setDate(view: TextView, date: ZonedDateTime?, @StringRes stringId: Int) {

        DateUtils.formatZonedDateTime(date, DateFormatPattern.EEEE_DD_MMMM).let { jour ->

            jour.lowercase(Locale.getDefault()).let { tag ->

                val heuretag = DateUtils.formatZonedDateTime(date, DateFormatPattern.HH_MM_COMPACT)
                val string = getString(stringId, tag, heuretag)
                // indexOf returns the first match, or -1 if the resource does not contain the
                // value, and setSpan does not accept -1. So stringId must include both
                // placeholders.
                val startIndex = string.indexOf(tag)
                val startIndex2 = string.indexOf(heuretag)

                view.text = SpannableString(string)
                    .apply {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry)), startIndex, startIndex + tag.length, 0)
                        setSpan(StyleSpan(BOLD), startIndex, startIndex + tag.length, 0)

                        setSpan(ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry)), startIndex2, startIndex2 + heuretag.length, 0)
                        setSpan(StyleSpan(BOLD), startIndex2, startIndex2 + heuretag.length, 0)
                    }

                // The spoken text swaps the compact time for the HH_MM format. The visible text
                // keeps the compact form.
                view.contentDescription = view.text.toString().replace(heuretag, DateUtils.formatZonedDateTime(date, DateFormatPattern.HH_MM))
            }
        }
    }

    /**
     * Returns as soon as a QR code is generated. A null string or a failed generation hides the
     * image (INVISIBLE keeps its space) and shows the error text unless showQRCodeProfile is set.
     */
    private fun displayQrCode(barcodeString: String?) {
        if (barcodeString != null && DisplayUtils.generateQrCode(binding.billetImageviewQrcode, barcodeString, qrCodeImageViewFinalSize, qrCodeImageViewFinalSize)) {
            return
        } else {
            binding.billetImageviewQrcode.visibility = View.INVISIBLE
            binding.billetTextviewQrcodeerror.visibility = if (!showQRCodeProfile) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the title gets the colour and the 1.3× size. The subtitle is appended after a blank
     * line as plain text.
     */
    private fun buttonDematerialiserCompte(@StringRes subTitle: Int?){

        // texte bouton
        val titleSpannable = SpannableString(getString(R.string.billet_dematerialisation_titre))
            .apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry)), 0, length, 0)
                setSpan(RelativeSizeSpan(1.3f), 0, length, 0)
            }

        val spannableStringBuilder = SpannableStringBuilder(titleSpannable)
        if(subTitle != null){
            spannableStringBuilder.append("\n\n").append(getString(subTitle))
        }

        // affichage
        binding.billetTextviewDematerialisercompte.run {
            text = spannableStringBuilder
            visibility = View.VISIBLE
            setOnClickListener {
                startLoadingMessage()
                // On success, the loading message is stopped before the permission checks. The
                // configuration goes straight to the photo module only when the storage permission
                // is already held.
                AccountRepository.obtainPhotoModuleTokenAndPermissions().subscribe({
                    stopLoadingMessage()

                    if (PermissionsUtils.hasReadExternalStoragePermission()) {
                        goModulePhoto(it, false)
                    } else {

                        // If a rationale should be shown, only the explanation dialog appears and
                        // no request is made. Otherwise, the configuration is saved first, so the
                        // launcher callback can use it after the user answers.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
                        } else {
                            configurationModulePhoto = it
                            requestPermissionStorageLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }, {
                    // On error, a failure popup is shown and the message is logged, with an empty
                    // string if the message is null.
                    startPopupFail(throwable = it)
                    Log.e("billet fragment", it.message ?: "") })
            }
        }
    }

    /**
     * Builds the module URL from the given configuration and the account read from the database.
     * The URL is opened with allowStateLoss set to true only when called from the permission
     * callback.
     */
    private fun goModulePhoto(configuration: AccountRepository.ConfigurationModulePhoto?, fromPermissionCallBack: Boolean){
        val url = DematerialisationUtils.construitUrlPhotoModule(
                configuration,
                AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()
        )

        goWeb(
                data = url,
                allowStateLoss = fromPermissionCallBack
        )
    }
}
