/*
 * Shows the account screen: the stored user's profile, a scannable barcode with a brightness
 * switch, and a stacked list of cards. On the first view creation with a profile model present, it
 * refreshes the account remotely (AccountRepository.authenticate, then infos) and toggles a
 * loading overlay through MonCompteViewModel. initData and initCard render from the local
 * database. initCard refills listeCartes in place; that list is shared with MonCompteAdapter and
 * with the overlap decoration. The dematerialisation card requests a photo module configuration
 * and may park it in configurationModulePhoto until the storage permission callback resumes the
 * flow. An "authent_error" failure starts an AppAuth authorization, whose success callback
 * exchanges the code and then navigates back.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.AccountFragmentBinding
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteCompteUtilisateur
import fr.velbemex.compagnonpro.android.ui.feature.appauth.AppauthService
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity.FidelityDeconnectionFragment
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity.FidelityFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.utils.DematerialisationUtils
import fr.velbemex.compagnonpro.common.injection.component.DaggerFragmentComponent
import fr.velbemex.compagnonpro.data.connect.ExternalConfiguration
import fr.velbemex.compagnonpro.data.exception.WsServerException
import fr.velbemex.compagnonpro.data.model.FeatureToggle
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CarteFidelite
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.repository.AccountRepository
import fr.velbemex.compagnonpro.utils.PermissionsUtils

import auth.AuthListener
import auth.AppAuthManager

import app.common.extensions.displayBarcode
import i.d.a.DateUtils
import i.d.a.DateUtils.safeLet

import date.format.DateFormatPattern

import io.reactivex.disposables.Disposable

import java.util.Locale

/**
 * Menu utilisateur
 */
class AccountFragment : BaseFragment(), AuthListener
{
    /** Layout */
    private var _binding : AccountFragmentBinding? = null

    // Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
    // outside that window throws.
    private val binding get() = _binding!!

    /** Configuration du lanceur du module photo */
    private var configurationModulePhoto : AccountRepository.ConfigurationModulePhoto? = null

    /** Annulation de la demande de jeton du module photo en cours */
    private var photoModuleRequest : Disposable? = null

    // Built in onViewCreated only when an activity is attached, and disposed in onDestroyView.
    // Used only to restart authorization after an "authent_error" server failure.
    private var authorizationService : AppAuthManager? = null

    /** Indique si les informations du compte ont déjà été chargées */
    private var mAlreadyLoaded : Boolean = false

    // Assigned in onCreate; its isLoading LiveData drives the progress overlay.
    private lateinit var monCompteViewModel : MonCompteViewModel

    // The same list object is handed to MonCompteAdapter and read by the item decoration. initCard
    // clears and refills it in place, then notifies the adapter, so assigning a new list would
    // leave both showing stale cards.
    private val listeCartes : MutableList<CarteCompteUtilisateur> = mutableListOf()

    /**
     * Gestionnaire d'autorisation
     */
    private val requestPermissionStorageLauncher : ActivityResultLauncher<String> = registerForActivityResult( ActivityResultContracts.RequestPermission() ) { isGranted: Boolean ->
        if (isGranted) {
            // Resumes the flow parked by launchDematProcess with the configuration it saved.
            // Unlike the direct path there, allowStateLoss is passed as true.
            goModulePhoto(configurationModulePhoto, true)
            // Cleared once consumed, so a later grant cannot reopen the module with an old
            // configuration.
            configurationModulePhoto = null // flush !
        } else {
            // On refusal only the explanation dialog is shown, and the saved configuration is
            // kept.
            PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
        }
    }

    // Builds the photo module URL from the repository configuration and the account currently
    // stored in the local database, then opens it in a web page titled with the adhesion card
    // string.
    private fun goModulePhoto(configurationModulePhoto : AccountRepository.ConfigurationModulePhoto?, allowingStateLoss : Boolean ) = goWeb( DematerialisationUtils.construitUrlPhotoModule( configurationModulePhoto, AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur() ), getString(R.string.account_adhesion_carte), allowStateLoss = allowingStateLoss )

    override fun isFirstLevelFragment() = true

    override fun getPageTitle() : String =
        getString(R.string.moncompte_title).uppercase(Locale.getDefault())

    override fun showDrawer() = true

    override fun setMenu(menu: Menu) {
        super.setMenu(menu)
        // Uses a fixed id so onMenuItemSelected can tell this item apart from those added by the
        // base class.
        menu.add(0, MENU_DECONNEXION_ID, 1, R.string.fidelite_deconnexion_ok_titre)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onMenuItemSelected(menuItemId: Int) {
        super.onMenuItemSelected(menuItemId)
        if (menuItemId == MENU_DECONNEXION_ID) {
            // Sign-out is delegated to FidelityDeconnectionFragment; nothing is cleared here.
            startFragment(FidelityDeconnectionFragment())
        }
    }

    override fun getEventBundle(): Bundle?
        {
            // Screen parameters for analytics events: both the section and the screen are
            // "mon_compte".
            return bundleOf(
                "ecranRubrique" to "mon_compte",
                "ecran" to "mon_compte"
            )
        }

    private fun handlePermissionUpdateView()
    {
        // The account request can finish after the user has left, so the refresh runs only while
        // the activity is alive and this fragment is visible.
        if (!appCompatActivity.isFinishing && isVisible )
        {
            updateView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Dependencies are injected before super.onCreate runs.
        DaggerFragmentComponent.builder()
            .appComponent(CompagnonProApplication.instance.getAppComponent()).build().inject(this)
        super.onCreate(savedInstanceState)
        monCompteViewModel = ViewModelProvider( this ).get(MonCompteViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?
    {
        _binding = AccountFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained. The authorization
        // manager goes with it because onViewCreated builds a new one each time.
        _binding = null
        authorizationService?.dispose()
    }

    override fun onDestroy() {
        // Cancels a pending photo module request so its callbacks cannot touch the fragment after
        // destruction.
        photoModuleRequest?.dispose()
        photoModuleRequest = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen restores the user's brightness. If the switch was on, unchecking it
        // also fires its listener, which resets brightness and the content description again.
        setUserBrightness()
        binding.lightSwitch.isChecked = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The overlay follows the loading flag, scoped to the view lifecycle so no update reaches
        // a destroyed view.
        monCompteViewModel.isLoading.observe(viewLifecycleOwner) { isLoading -> binding.progressBarContainer.visibility = if (isLoading) View.VISIBLE else View.GONE }

        activity?.let {
            authorizationService = AppAuthManager(it,this,ExternalConfiguration.buildConfiguration(),
                R.raw.auth_config,
                AppauthService.browserMatcherConfiguration
            )
        }
        // The instance survives configuration changes, and with it mAlreadyLoaded, so the remote
        // refresh is not repeated on rotation.
        retainInstance = true

        // The remote refresh runs at most once per fragment instance, and only when a profile
        // model exists in memory.
        if (CompagnonProModel.getInstance().profileModel != null && !mAlreadyLoaded)
        {
            mAlreadyLoaded = true
            monCompteViewModel.isLoading.value = true
            val warningMessages = ArrayList<WarningMessage>()

            //Authentification
            AccountRepository.authenticate().flatMap {
                //Récupération des infos
                AccountRepository.infos()
            }.subscribe(
                {
                    // A null result contributes no warnings; the popup is then called with an
                    // empty list.
                    warningMessages.addAll(it?.warnings ?: listOf())
                    AccountRepository.showPopupWarningDemat(appCompatActivity, warningMessages)
                    monCompteViewModel.isLoading.value = false
                    //On doit gerer les permissions que si la vue est visible
                    handlePermissionUpdateView()
                },
                {
                    try
                    {
                        monCompteViewModel.isLoading.value = false
                        //On doit gerer les permissions que si la vue est visible
                        handlePermissionUpdateView()

                        // Server exceptions display their own message; "authent_error"
                        // additionally starts a new authorization, called with an empty string.
                        // Any other failure gets a generic alert with a single validate button.
                        if (it is WsServerException)
                        {
                            it.checkErrorAndDisplay()
                            if (it.code == "authent_error") {
                                authorizationService?.startAuthorization("")
                            }
                        } else {
                            AlertDialog.Builder(appCompatActivity)
                                .setTitle(getString(R.string.account_popup_erreur_get_fid))
                                .setPositiveButton(getString(R.string.common_valider), null).show()
                        }
                    } catch (e : Exception) {
                        // Anything thrown while handling the failure, for instance with the
                        // activity gone, is logged instead of crashing the stream callback.
                        Log.e(TAG, "Exception non gérée " + e.message)
                    }
                })
        }

        // Cards are laid out vertically inside a parent that scrolls, hence nested scrolling is
        // disabled below.
        with(binding.moncompteRecyclerviewCartes) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = MonCompteAdapter(appCompatActivity, listeCartes)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // Measuring with a zero spec (UNSPECIFIED) gives the child's natural height
                    // even before layout, which the offset below needs.
                    view.measure(0, 0)
                    // The first card, or a view not bound to a position (-1), keeps a zero offset.
                    if (childAdapterPosition <= 0) return
                    if(!listeCartes[childAdapterPosition-1].isDeployed)
                    {
                        // A card that follows a collapsed card is pulled up by three quarters of
                        // its own height so the cards stack. The division is integer first: a
                        // height of 203 gives 203/4 = 50, then 50*3 = 150, so top = -150.
                        outRect.top = -(view.measuredHeight/4*3)
                        outRect.left = 0
                        outRect.right = 0
                        outRect.bottom = 0
                    }
                }
            })
            isNestedScrollingEnabled = false
        }
        // Renders immediately from local data; the remote refresh above only re-renders through
        // handlePermissionUpdateView.
        initData()
    }

    override fun initData()
    {
        // Reads the stored account. When there is none, the profile views are left unchanged and
        // initCard yields an empty list.
        val profileModel = AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()

        profileModel?.let{
            binding.accountMenuProfileName.text = it.nomComplet ?: ""
            binding.accountMenuProfileBirthDate.text = it.compteUtilisateurEntity.dateDeNaissance?.let { d -> DateUtils.formatLocalDate(d, DateFormatPattern.DD_MMMM_YYYY) }
            binding.accountMenuProfileStatutFid.text = it.compteUtilisateurEntity.carteFidelite?.libelleStatut


            // The status label shows only when the OSCAR toggle is on and the status is VO, VG, VL
            // or VT; a null fidelity card hides it.
            val isFidLargeGold = FeatureToggle.OSCAR.isEnable() && listOf(CarteFidelite.StatutEnum.VO,
                CarteFidelite.StatutEnum.VG, CarteFidelite.StatutEnum.VL, CarteFidelite.StatutEnum.VT)
                .contains(it.compteUtilisateurEntity.carteFidelite?.statut)

            binding.accountMenuProfileStatutFid.visibility = if (isFidLargeGold) View.VISIBLE else View.GONE
            // The user indicator is hidden unconditionally here.
            binding.userIndicator.visibility = View.GONE

            it.applyProfilePhotoOnView(binding.accountMenuListIconUser)

            // The barcode block is shown only for a non-null, non-empty barcode; the switch and
            // image are set up under the same condition.
            binding.barcodeLayout.visibility = if (it.compteUtilisateurEntity.codeBarres?.isNotEmpty() == true) View.VISIBLE else View.GONE
            it.compteUtilisateurEntity.codeBarres?.takeIf { s -> s.isNotEmpty() }?.let { codebarre ->
                binding.lightSwitch.isChecked = false
                // 125 dp converted with the system density; for example, density 2.0 gives a 250
                // by 250 px barcode.
                val sizePx = (Resources.getSystem().displayMetrics.density * 125f).toInt()
                binding.barcodeImg.displayBarcode(codebarre, sizePx, sizePx)

                // Each toggle logs an analytics event. It then switches between maximum and user
                // brightness and swaps the accessibility description to describe the next action.
                binding.lightSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA("mon_compte","connected", "changer_la_luminosité")
                    if (isChecked) {
                        setMaxBrightness()
                        buttonView.contentDescription = getString(R.string.compte_retablir_luminosite)
                    } else {
                        setUserBrightness()
                        buttonView.contentDescription = getString(R.string.compte_augmenter_luminosite)
                    }
                }
            }
            binding.profileLayout.setOnClickListener {
                startFragment(ProfileSncfConnectFragment())
            }
        }

        // Runs even with no stored account, so the card list is always rebuilt and its title
        // hidden when empty.
        initCard(profileModel)
    }

    private fun initCard(compteUtilisateur : CompteUtilisateur?)
    {
        // Cleared first so repeated calls from initData do not duplicate cards.
        listeCartes.clear()

        // The card block is visible only if the "userConnected" flag in "tgvpro-prefs" is true; a
        // missing context or key counts as false.
        binding.blocCartes.visibility = if (context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getBoolean("userConnected", false) == true) View.VISIBLE else View.GONE

        compteUtilisateur?.let{core ->
            safeLet(core.compteUtilisateurEntity.carteFidelite?.numeroCarte, core.compteUtilisateurEntity.carteFidelite?.statut) { _, statutFidelite ->
                if (FeatureToggle.OSCAR.isEnable() && statutFidelite !in listOf(
                        CarteFidelite.StatutEnum.VP,
                        CarteFidelite.StatutEnum.T
                    ) || !FeatureToggle.OSCAR.isEnable()
                ) {
                    // Reached only when both the card number and the status are non-null. Since &&
                    // binds tighter than ||, the card is added when OSCAR is off, or when it is on
                    // and the status is neither VP nor T.
                    listeCartes.add(
                        CarteCompteUtilisateur(
                            CarteCompteUtilisateur.Type.FIDELITY,
                            null,
                            compteUtilisateur
                        ) {
                            startFragment(FidelityFragment())
                        })
                }
            }


            // Cards are ordered by CarteCommercialeEntity.compareByTypeEnum before filtering.
            val carteCommerciales = core.cartesCommerciales
                ?.sortedWith(CarteCommercialeEntity.compareByTypeEnum())
            // For dematerialisation subscribers, one entry is added per card with valid coupons,
            // and cards with a null type are skipped. Non-subscribers get at most one
            // DEMATERIALIZE entry, and only if eligible.
            if (core.compteUtilisateurEntity.souscritDemat == true) {
                carteCommerciales
                    ?.filter { it.hasCouponsValides }
                    ?.forEach{ carteCommerciale ->
                        if (carteCommerciale.type == null) return@forEach
                        // Each type maps to both a display type and a tap target. The two forfait
                        // types share CarteForfaitDetailFragment, the two max actif types share
                        // CarteMaxDetailFragment, and liberté opens its own detail screen.
                        listeCartes.add(
                            CarteCompteUtilisateur(
                                when (carteCommerciale.type) {
                                    CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT_LIGNE_CLASSIQUE -> CarteCompteUtilisateur.Type.FORFAIT_LIGNE_CLASSIQUE
                                    CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT -> CarteCompteUtilisateur.Type.FORFAIT
                                    CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF_PLUS -> CarteCompteUtilisateur.Type.MAX_ACTIF_PLUS
                                    CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF -> CarteCompteUtilisateur.Type.MAX_ACTIF
                                    CarteCommercialeEntity.TypeEnum.CARTE_LIBERTE -> CarteCompteUtilisateur.Type.LIBERTE
                                }, carteCommerciale, compteUtilisateur
                            ) {
                                when (carteCommerciale.type) {
                                    CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT_LIGNE_CLASSIQUE,
                                    CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT -> {
                                        startFragment(
                                            CarteForfaitDetailFragment.newInstance(
                                                carteCommerciale,
                                                compteUtilisateur
                                            )
                                        )
                                    }

                                    CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF_PLUS,
                                    CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF -> {
                                        startFragment(
                                            CarteMaxDetailFragment.newInstance(
                                                carteCommerciale,
                                                compteUtilisateur
                                            )
                                        )
                                    }
                                    CarteCommercialeEntity.TypeEnum.CARTE_LIBERTE -> {
                                        startFragment(
                                            CarteLiberteDetailFragment.newInstance(
                                                carteCommerciale,
                                                compteUtilisateur
                                            )
                                        )
                                    }
                                }
                            })
                    }
            } else {
                // Eligibility is checked only when the account is not subscribed; a null value
                // counts as not eligible.
                if (core.compteUtilisateurEntity.eligibleDemat == true) {
                    listeCartes.add(CarteCompteUtilisateur(CarteCompteUtilisateur.Type.DEMATERIALIZE,
                        null,
                        compteUtilisateur,
                        onItemClicked = {
                            launchDematProcess()
                        }))
                }
            }
        }
        // Only the first card starts expanded; the decoration overlaps each card that follows a
        // collapsed one.
        listeCartes.firstOrNull()?.isDeployed = true
        // A full refresh is needed because the whole list was rebuilt in place.
        binding.moncompteRecyclerviewCartes.adapter?.notifyDataSetChanged()
        // The section title disappears when no card qualifies.
        binding.accountCardsTitle.visibility = if (listeCartes.isEmpty()) View.GONE else View.VISIBLE
    }

    // After an analytics event and a loading message, the photo module configuration is fetched.
    // On success, with the storage permission already granted, the module opens directly. If a
    // rationale is due, only the explanation dialog appears. Otherwise the configuration is saved
    // and the permission request continues in requestPermissionStorageLauncher.
    private fun launchDematProcess() {
        CompagnonProApplication.instance.firebaseAnalytics.eventGA("mon_compte","dematerialisation_abonnement", "dematerialisation_abonnement")
        startLoadingMessage()
        // The subscription is kept so onDestroy can cancel it.
        photoModuleRequest = AccountRepository.obtainPhotoModuleTokenAndPermissions().subscribe(
            { resultat ->
                stopLoadingMessage()
                if (PermissionsUtils.hasReadExternalStoragePermission())
                {
                    goModulePhoto(resultat, false)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
                } else {
                    configurationModulePhoto = resultat
                    requestPermissionStorageLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            },
            { exception ->
                startPopupFail(throwable = exception)
                // A null exception message is logged as an empty string.
                Log.e(TAG, exception.message ?: "")
            })
    }

    override fun authenticationCancelled()
    {
        // Cancellation is only logged and toasted; no state changes.
        Log.w(TAG, "authentCancelled")
        Toast.makeText(getActivity(), "Authentification annulée", Toast.LENGTH_LONG).show()
    }

    override fun authenticationError(message: String)
    {
        // The error message from the auth manager is shown as is in a long toast.
        Log.e(TAG, "authentError $message")
        Toast.makeText(getActivity(), "Erreur : $message", Toast.LENGTH_LONG).show()
    }

    override fun authenticationSuccess(authorizationCode: String, browserPackage: String?)
    {
        Log.i(TAG, "authentSuccess")
        // Stores the browser package used for sign-in under "connect_browser" in the same
        // preferences file as "userConnected".
        CompagnonProApplication.instance.applicationContext
            ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
            ?.edit()
            ?.putString("connect_browser", browserPackage)
            ?.apply()

        startLoadingMessage()
        // Exchanges the authorization code. The success callback hops to the UI thread before
        // setting up MyMitanix and popping this screen; no error callback is passed.
        AppauthService.authentAuthorizeCode(
            this ,
            authorizationCode,
            {
                appCompatActivity.runOnUiThread {
                    MyMitanix.setupMitanix(context)
                    back()
                }
             },
            null
        )
    }

    companion object {
        private val TAG = AccountFragment::class.java.simpleName
        /**
         * The sign-out item of the toolbar, distinct from the other items of the same menu.
         */
        private const val MENU_DECONNEXION_ID = 66441133

        /**
         * Plain factory; the fragment takes no arguments.
         */
        fun newInstance() = AccountFragment()
    }
}
