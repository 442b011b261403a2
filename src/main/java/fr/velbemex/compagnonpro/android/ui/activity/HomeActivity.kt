package fr.velbemex.compagnonpro.android.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import common.storage.android.app.local.preferences.PreferencesHelper
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.ActivityHomeBinding
import fr.velbemex.compagnonpro.android.databinding.ActivityHomeDrawerHeaderBinding
import fr.velbemex.compagnonpro.android.services.fcm.CustomFirebaseMessagingService
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.ui.feature.beta.BetaFragment
import fr.velbemex.compagnonpro.android.ui.feature.connexion.ConnexionInscriptionActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.addtrip.AddVoyageFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.AccountFragment
import fr.velbemex.compagnonpro.android.ui.feature.plus.PlusFragment
import fr.velbemex.compagnonpro.android.ui.feature.services.ServicesFragment
import fr.velbemex.compagnonpro.android.ui.feature.stations.TrainStationsListFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.billet.BilletCollectionFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.ui.webview.WebFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import java.util.Locale

/**
 * Main screen: a toolbar, a navigation drawer whose items open the first-level screens, a FAB,
 * and the fragment container every [BaseFragment] is shown in. It opens on [MesVoyagesFragment]
 * and turns its launch extras (widget, notification, deep link) into screens.
 */
class HomeActivity : SessionActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var headerBinding: ActivityHomeDrawerHeaderBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle

    private var inAddMode = false

    /**
     * The fragment shown in the container; it gets the FAB click, the back press and the menu.
     */
    private val containerFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Set before the toggle is made, so the toggle keeps the up arrow for the screens without
        // the drawer icon; set later, it would replace the drawer icon with the up arrow.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.drawer_ouvrir, R.string.drawer_fermer)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        // When the indicator is an up arrow, it acts as back.
        drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }

        binding.navView.setNavigationItemSelectedListener(this)
        headerBinding = ActivityHomeDrawerHeaderBinding.bind(binding.navView.getHeaderView(0))

        binding.fab.setOnClickListener { containerFragment?.clickOnFAB() }

        // Home opens after a sign-in and on each start: the chat is set up for a signed-in user.
        if (isUserConnected() && !MyMitanix.isSetup()) {
            MyMitanix.setupMitanix(this)
        }

        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            showFirstLevelFragment(MesVoyagesFragment.newInstance())
            binding.navView.setCheckedItem(R.id.nav_mes_voyages)
            handleLaunchIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleLaunchIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        updateNavigationDrawer()
    }

    /**
     * Turns the LAUNCH_TYPE extra (widget shortcuts, notifications) and the webview/ links into
     * screens shown over [MesVoyagesFragment].
     */
    private fun handleLaunchIntent(intent: Intent?) {
        val extras = intent?.extras
        val intentData = intent?.data?.toString()

        if (intentData != null && intentData.contains("webview/")) {
            val url = intentData.substring(intentData.indexOf("webview/") + 8)
            showFragment(WebFragment.newInstance(url = url), true, true, false)
            return
        }

        when (extras?.getString(LAUNCH_TYPE)) {
            "GO_TRAJET_DETAIL" -> {
                // The billet/ link gives the trip reference.
                val trajet = AppDatabase.getDatabase().trajetDao().getTrajetByRef(extras.getString(ARG_TRAJET_REF))
                if (trajet != null) {
                    showFragment(TripDetailFragment.newInstance(trajet), true, true, false)
                }
            }
            "GO_TRIP_DETAIL" -> {
                // MesVoyagesFragment opens the detail of the trip with this PNR.
                showFirstLevelFragment(MesVoyagesFragment.newInstance(extras.getString(ARG_TRIP_PNR_REF) ?: ""))
            }
            "MEAL_NOTIFICATION" -> {
                val pnr = extras.getString(ARG_TRIP_PNR_REF) ?: ""
                showNotificationMessage(extras.getString(CustomFirebaseMessagingService.ARG_MESSAGE)) {
                    showFirstLevelFragment(MesVoyagesFragment.newInstance(pnr))
                }
            }
            "DEFAULT_NOTIFICATION" -> {
                showNotificationMessage(extras.getString(CustomFirebaseMessagingService.ARG_MESSAGE), null)
            }
            "MITANIX" -> {
                MyMitanix.openMitanix(this)
            }
            "WIDGET_ADD_TRIP" -> {
                setInAddMode(true)
                showFragment(AddVoyageFragment(), true, true, false)
            }
            "WDGET_QR_CODE" -> {
                // Same next trip as the widget: the first by departure that has not arrived yet.
                val prochainTrajet = AppDatabase.getDatabase().trajetDao().trajets
                        ?.sortedBy { it.trajetEntity.dateDepart }
                        ?.firstOrNull { it.dateArriveeAfterCurrentDate }
                val billets = prochainTrajet?.billets
                if (!billets.isNullOrEmpty()) {
                    showFragment(BilletCollectionFragment.newInstance(ArrayList(billets)), true, true, false)
                }
            }
            "WIDGET_ACCOUNT" -> {
                openAccount()
            }
        }
        // Handled once: a recreation or a later resume must not replay it.
        intent?.removeExtra(LAUNCH_TYPE)
    }

    private fun showNotificationMessage(message: String?, onValidate: (() -> Unit)?) {
        if (message.isNullOrBlank()) {
            onValidate?.invoke()
            return
        }
        AlertDialog.Builder(this).apply {
            setMessage(message)
            setPositiveButton(getString(R.string.common_valider)) { _, _ -> onValidate?.invoke() }
            show()
        }
    }

    private fun isUserConnected(): Boolean = PreferencesHelper.getBoolean(this, "userConnected")

    /**
     * Without a connected user, the account entry leads to the sign-in screen.
     */
    private fun openAccount() {
        if (isUserConnected()) {
            showFirstLevelFragment(AccountFragment.newInstance())
            binding.navView.setCheckedItem(R.id.nav_mon_compte)
        } else {
            startActivity(Intent(this, ConnexionInscriptionActivity::class.java))
        }
    }

    /**
     * Shows [fragment] in the container. The back stack entry and the tag are the fragment's
     * simple class name, so a screen can pop back to another by that name.
     */
    fun showFragment(fragment: BaseFragment, shouldBackStack: Boolean, allowStateLoss: Boolean, animate: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_in_from_top_with_alpha, R.anim.no_anim,
                    R.anim.no_anim, R.anim.slide_out_to_top_with_alpha)
        }
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
        if (shouldBackStack) transaction.addToBackStack(fragment.javaClass.simpleName)

        if (allowStateLoss) transaction.commitAllowingStateLoss()
        else transaction.commit()
    }

    /**
     * A first-level screen replaces the whole back stack.
     */
    private fun showFirstLevelFragment(fragment: BaseFragment) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        showFragment(fragment, false, true, false)
    }

    /**
     * Called by every [BaseFragment] on resume: the toolbar title, the drawer, the FAB and the
     * menu follow the resumed screen.
     */
    fun onCurrentFragmentResume(fragment: BaseFragment) {

        fragment.getPageTitle()?.let { supportActionBar?.title = it }

        val showDrawer = fragment.showDrawer()
        binding.drawerLayout.setDrawerLockMode(
                if (showDrawer) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // First-level screens show the drawer icon, the others an up arrow.
        drawerToggle.isDrawerIndicatorEnabled = showDrawer && fragment.isFirstLevelFragment()

        binding.fab.visibility = if (fragment.showFAB()) View.VISIBLE else View.GONE

        updateMenu()
    }

    /**
     * Rebuilds the menu (e.g. the chat badge after a push, which arrives on a background thread).
     */
    fun updateMenu() {
        runOnUiThread { invalidateOptionsMenu() }
    }

    /**
     * Shows the connected user's name in the drawer header. Callers may be on a background
     * thread (session expiry), so the views are updated on the UI thread.
     */
    fun updateNavigationDrawer() {
        runOnUiThread {
            val nomComplet = if (isUserConnected()) AppDatabase.utilisateur()?.nomComplet else null
            headerBinding.textAccount.text = if (nomComplet.isNullOrBlank())
                getString(R.string.drawer_non_connecte)
            else
                nomComplet.uppercase(Locale.getDefault())
            headerBinding.photoAccount.setImageResource(R.drawable.ic_drawer_account)
        }
    }

    fun isInAddMode(): Boolean = inAddMode

    fun setInAddMode(value: Boolean) {
        inAddMode = value
    }

    fun isApplicationInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        containerFragment?.setMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        containerFragment?.onMenuItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.nav_mes_voyages -> showFirstLevelFragment(MesVoyagesFragment.newInstance())
            R.id.nav_gares_favorites -> showFirstLevelFragment(TrainStationsListFragment())
            R.id.nav_services -> showFirstLevelFragment(ServicesFragment.newInstance())
            R.id.nav_mon_compte -> {
                openAccount()
                return isUserConnected()
            }
            R.id.nav_plus -> showFirstLevelFragment(PlusFragment())
            R.id.nav_beta -> showFirstLevelFragment(BetaFragment.newInstance())
            else -> return false
        }
        return true
    }

    /**
     * The drawer closes first. Then the screen may handle back itself; otherwise the back stack is
     * popped, a first-level screen goes back to My trips, and My trips closes the app.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        val fragment = containerFragment
        if (fragment?.needCustomBack() == true) {
            return
        }
        when {
            supportFragmentManager.backStackEntryCount > 0 -> fragment?.back() ?: super.onBackPressed()
            fragment != null && fragment !is MesVoyagesFragment -> {
                showFirstLevelFragment(MesVoyagesFragment.newInstance())
                binding.navView.setCheckedItem(R.id.nav_mes_voyages)
            }
            else -> finish()
        }
    }

    /**
     * Results of activities started on this activity for a fragment (e.g. the WebFragment file
     * chooser) are passed on to the fragment in the container.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes from 0x10000 up belong to the ActivityResultRegistry, which already delivered
        // them to the fragment that asked.
        if (requestCode < 0x10000) {
            Log.d(TAG, "onActivityResult forwarded $requestCode")
            containerFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private val TAG = HomeActivity::class.java.name
        const val LAUNCH_TYPE = "LAUNCH_TYPE"
        const val ARG_TRAJET_REF = "ARG_TRAJET_REF"
        const val ARG_TRIP_PNR_REF = "param.trip.pnr.ref"
    }
}
