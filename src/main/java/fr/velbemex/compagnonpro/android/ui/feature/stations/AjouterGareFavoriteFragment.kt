package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.app.ActivityCompat

import i.d.a.firebaseLibelle

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentAjouterGareFavoriteBinding
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.GareEntity
import fr.velbemex.compagnonpro.utils.PermissionsUtils

/**
 * Lets the user pick a favourite station from the full list, filtered by typed text or reordered
 * from a single network location fix.
 */
class AjouterGareFavoriteFragment : BaseFragment(), LocationListener {

    companion object {
        private val TAG = AjouterGareFavoriteFragment::class.java.name

        /**
         * onMenuItemSelected tells the two added items apart by these ids, so they must differ
         * from each other and from the other items in the menu.
         */
        private const val MENU_SEARCH_ID = 11442255
        val MENU_LOCATE_ID = 55668899
    }

    private var _binding: FragmentAjouterGareFavoriteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and then cleared.
     */
    private val binding: FragmentAjouterGareFavoriteBinding
        get() = _binding!!

    // Managers de localisation
    private var locationManager: LocationManager? = null

    // View
    private var menuItemSearch: MenuItem? = null
    private var menuItemLocate: MenuItem? = null

    // Adapteurs
    var adapter: AjouterGareFavoriteAdapter? = null

    // Boolean
    private var isLocalisation: Boolean = false

    // Callback
    private val renommerCallback = object : SessionActivity.SettingsLocationCallback {
        override fun initialiserLocalisation() {
            locate()
        }
    }

    /**
     * Registered in a property initializer because an activity result launcher must be registered
     * before the fragment reaches STARTED. On grant, the location settings check runs, and its
     * callback starts locate().
     */
    private val requestPermissionLocationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(RequestPermission()) { isGranted: Boolean ->
            if(isGranted) {
                CompagnonProApplication.instance.firebaseAnalytics.setUserProperty(
                    "Geolocalisation",
                    true.firebaseLibelle()
                )
                homeActivity?.displayLocationSettingsRequest(renommerCallback)
            }else {
                PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
            }
        }

    override fun getPageTitle(): String =
        getString(R.string.ajouter_une_gare)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("isLocalisation", isLocalisation)
        outState.putString("textSearch", binding.ajoutergarefavoriteEdittextRecherche.text.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On a first creation there is no saved state, so nothing is restored.
        savedInstanceState ?: return

        isLocalisation = savedInstanceState.getBoolean("isLocalisation")

        // Location is requested again only if it was active before recreation and the permission
        // is still held.
        if (isLocalisation && PermissionsUtils.hasLocationPermission()) {
            locate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Si la table des gares n'est pas vide, on peut charger la liste des gares
        if (AppDatabase.getDatabase().gareDao().getRowCount() > 0) {
            initUILoaded()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAjouterGareFavoriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A fix arriving after this point would reach the released binding.
        locationManager?.removeUpdates(this)
        _binding = null
    }

    override fun setMenu(menu: Menu) {
        super.setMenu(menu)

        // Ajout des infos dans le menu
        menuItemSearch = menu.add(0, MENU_SEARCH_ID, 0, R.string.accessibility_search).setIcon(R.drawable.icon_search_white).setVisible(false)
        menuItemSearch?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // Ajout des infos dans le menu
        menuItemLocate = menu.add(0, MENU_LOCATE_ID, 1, R.string.accessibility_locate).setIcon(R.drawable.button_icon_pin_white)
        menuItemLocate?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onMenuItemSelected(menuItemId: Int) {
        super.onMenuItemSelected(menuItemId)

        when (menuItemId) {
            MENU_SEARCH_ID -> {

                // Affichage de la barre de recherche
                binding.ajoutergarefavoriteLayoutRecherche.visibility = View.VISIBLE

                // Masquage du clic sur la loupe
                menuItemSearch?.isVisible = false
                // Affichage du clic sur la géolocalisation
                menuItemLocate?.isVisible = true

                // Trie par Nom et on passe à notre boolean en Nom
                adapter?.sortByName()
                // Switching back to name order clears the flag, so a recreation does not request
                // location again.
                isLocalisation = false
            }
            MENU_LOCATE_ID -> {
                // Demande d'activation
                if (PermissionsUtils.hasLocationPermission()) {

                    // Il reste à s'assurer que le GPS est allumée
                    appCompatActivity.displayLocationSettingsRequest(renommerCallback)
                }// Affichage du message d'explication si la permission est refusée sans choix de ne plus demander
                // => Sinon si le choix est fait de ne plus demander on visualisera la popup qu'au clic sur le bouton
                else if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
                }// Aucun refus et/ou choix fait de ne plus demander de se faire sollicité pour la permission => Demande d'accès
                else {
                    // The result is handled by requestPermissionLocationLauncher's callback.
                    requestPermissionLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }

    }

    override fun onStop() {

        val view = appCompatActivity.currentFocus
        // currentFocus can be null. The keyboard is hidden only when a view holds focus, since the
        // window token comes from that view.
        if (view != null) {
            val imm = appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        super.onStop()
    }

    private fun initUILoaded() {
        val itemClick =
            { newGare: GareEntity ->
                Thread {

                    // Mise à jour du favori
                    AppDatabase.getDatabase().gareDao().updateFavorite(true, newGare.id)

                    // Tracabilité
                    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty(
                        "UICGaresEnregistrees",
                        TextUtils.join( ",", AppDatabase.getDatabase().gareDao().getFavoriteItems().take(4).map { it.codeUic })
                    )

                    appCompatActivity.runOnUiThread {
                        // Masquage du clavier
                        val imm: InputMethodManager = appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // The window token is taken from fragment_container because the focused
                        // search field may still hold the keyboard.
                        imm.hideSoftInputFromWindow(appCompatActivity.findViewById<View>(R.id.fragment_container)?.windowToken, 0)
                        back()
                    }
                }.start()
            }

        // Récupération de la barre de chargement
        binding.ajoutergarefavoriteLayoutChargement.visibility = View.GONE

        // On attribue à notre adapteur nos données triées par nom
        adapter = AjouterGareFavoriteAdapter(
            appCompatActivity,
            AppDatabase.getDatabase().gareDao().getItems()
                .toMutableList(),
            itemClick
        )

        // Attribution de l'adapteur à notre liste de tarifs
        binding.ajoutergarefavoriteListviewGares.adapter = adapter

        binding.ajoutergarefavoriteEdittextRecherche.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Every keystroke refilters the list with the full current text.
                adapter?.filter?.filter(charSequence)
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    /**
     * Surcharge LocationListener
     */
    override fun onProviderDisabled(provider: String) {}

    /**
     * Surcharge LocationListener
     */
    override fun onProviderEnabled(provider: String) {}

    /**
     * Surcharge LocationListener
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

    /**
     * Surcharge LocationListener
     * Trie les gares selon la localisation reçue.
     *
     * @param location
     */
    override fun onLocationChanged(location: Location) {

        // Masquage du clic sur la géolocalisation
        menuItemLocate?.isVisible = false
        // Affichage du clic sur la loupe
        menuItemSearch?.isVisible = true

        // Masquer la barre de recherche
        binding.ajoutergarefavoriteLayoutRecherche.visibility = View.GONE

        adapter?.sortByLocation(location)

        // Couper l'écoute si on la récupéré et qu'on a encore la permission
        if (PermissionsUtils.hasLocationPermission()) {
            // A single fix is enough to order the list, so updates stop after the first location
            // is received.
            locationManager?.removeUpdates(this)
        }

        toast(null)

        // Mettre à true la localisation
        isLocalisation = true
    }

    private fun locate() {

        // Mise en place de la boite de chargement
        Thread {

            // Lancement de la popup chargement
            appCompatActivity.runOnUiThread { startLoadingMessage(appCompatActivity, null) }

            // Si le LocationManager est null
            if (locationManager == null) {
                // On va chercher le service de localisation
                locationManager = appCompatActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                Log.i(TAG, "Instanciation LocManager")
            }

            // Only the network provider is used. When it is disabled, no updates are requested and
            // the failure popup is shown instead.
            if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) {
                appCompatActivity.runOnUiThread {
                    // Must run on the UI thread: requestLocationUpdates without a Looper delivers
                    // to the calling thread's Looper, and the worker Thread has none. Minimum
                    // interval is 100000 ms, which is 100 s, with no minimum distance.
                    locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100000, 0.0f, this@AjouterGareFavoriteFragment)
                    toast(null)
                }
                Log.i(TAG, "Network")
            } else {

                // Lancement de la popup d'erreur
                appCompatActivity.runOnUiThread { startPopupFail(null, null, null) }
            }
        }.start()
    }
}
