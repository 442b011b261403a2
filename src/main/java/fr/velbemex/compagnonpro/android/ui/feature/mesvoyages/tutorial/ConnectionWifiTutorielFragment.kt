/*
 * Shows a tutorial screen that helps the user join the onboard wifi for one trip segment and
 * booking reference. newInstance packs the segment and pnr into the arguments, onCreate reads them
 * back, and onViewCreated wires two buttons. The access button goes through a location permission
 * check: if the permission is held, or once the launcher callback grants it, connectToWifi runs;
 * otherwise the explanation dialog is shown. connectToWifi either opens the wifi service with the
 * stored segment and pnr, or shows and announces an error. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tutorial

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentConnectionWifiTutorielBinding
import fr.velbemex.compagnonpro.android.services.accessibility.AccessibilityService
import fr.velbemex.compagnonpro.android.services.tgvconnect.TgvConnectService
import fr.velbemex.compagnonpro.android.ui.feature.services.ServiceDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.services.enums.ServiceResource
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.utils.PermissionsUtils

import i.d.a.firebaseLibelle

class ConnectionWifiTutorielFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var _binding: FragmentConnectionWifiTutorielBinding? = null

    /**
     * Non-null accessor that throws a NullPointerException if read while _binding is null, so use
     * it only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Stays empty unless onCreate finds a non-null ARG_PNR argument.
     */
    private var pnr: String = ""

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var segment: SegmentEntity

    companion object {
        private const val ARG_CURRENT_SEGMENT = "ARG_CURRENT_SEGMENT"
        private const val ARG_PNR = "ARG_PNR"
        val TAG: String = ConnectionWifiTutorielFragment::class.java.name

        /**
         * A null pnr is stored as-is and turned into an empty string in onCreate.
         */
        fun newInstance(
            segment: SegmentEntity,
            pnr: String?
        ): ConnectionWifiTutorielFragment {
            val fragment = ConnectionWifiTutorielFragment()
            val args = Bundle()
            args.putParcelable(ARG_CURRENT_SEGMENT, segment)
            args.putString(ARG_PNR, pnr)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Screen identifiers attached to analytics events for this page.
     */
    override fun getEventBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("ecranRubrique", "mes_voyages")
        bundle.putString("ecran", "mes_voyages / mes_voyages_en_cours / detail_voyage / tuto_wifi")
        return bundle
    }

    //---------------------------------------------------------------------------------------------
    // Fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to be built through newInstance: a missing segment argument makes
        // the cast fail with an exception.
        segment = arguments?.getParcelable<SegmentEntity>(ARG_CURRENT_SEGMENT) as SegmentEntity
        pnr = arguments?.getString(ARG_PNR) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Passing false leaves attaching the view to the container to the fragment framework.
        _binding = FragmentConnectionWifiTutorielBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the STARTED state.
     */
    private val requestPermissionLocationLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // On grant, records the Geolocalisation user property before trying the
                // connection.
                CompagnonProApplication.instance.firebaseAnalytics.setUserProperty(
                    "Geolocalisation",
                    true.firebaseLibelle()
                )
                connectToWifi()
            } else {
                // On refusal, shows the explanation dialog and does not try to connect.
                PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.connectionwifitutorielButtonAcces.setOnClickListener {

            val doOpenTgvConnect = {
                // The wifi service must be accessed!
                connectToWifi()
            }

            // Three paths: if the permission is held, connect right away; if the system says a
            // rationale should be shown, show the explanation dialog; otherwise ask the system for
            // ACCESS_FINE_LOCATION through the launcher.
            if (PermissionsUtils.hasLocationPermission()) {
                // Permission OK
                doOpenTgvConnect()
            } else {
                // No permission!

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        appCompatActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {

                    // Show an explanation
                    PermissionsUtils.showPermissionExponationDialog(appCompatActivity)

                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissionLocationLauncher.launch(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        null
                    )

                }
            }

        }

        // Opens the service detail page for the WIFI_PORTAIL resource.
        binding.connectionwifitutorielButtonDetails.setOnClickListener {
            startFragment(
                ServiceDetailFragment.newInstance(
                    ServiceResource.WIFI_PORTAIL
                ),
                true,
                false,
                false
            )
        }

    }

    /**
     * Returns no title for this screen.
     */
    override fun getPageTitle(): String? {
        return null
    }


    /**
     * Can run from either the button or the permission callback. Both paths read binding, so the
     * view must still exist.
     */
    private fun connectToWifi() {
        // The error message is shown when not connected to the TGV Connect wifi
        binding.connectionwifitutorielTextviewMauvaiswifi.visibility =
            if (!TgvConnectService.isWifiConnectedToTGVConnect()) View.VISIBLE else View.GONE
        // When connected, opens the service with this fragment's segment and pnr. Otherwise it
        // announces the text of the error view, which was just made visible, so screen reader
        // users also hear the error.
        if (TgvConnectService.isWifiConnectedToTGVConnect()) {
            // No error
            TgvConnectService.openTgvConnect(
                segment,
                pnr
            )
        } else {
            // Accessibility: announce the error.
            AccessibilityService.getInstance().announceForAccessibility(
                binding.connectionwifitutorielTextviewMauvaiswifi.text.toString(),
                appCompatActivity
            )
        }
    }
}
