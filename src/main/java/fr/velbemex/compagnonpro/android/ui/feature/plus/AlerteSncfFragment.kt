/*
 * Shows a screen with three buttons: one passes a short number to appCompatActivity.clickAppel,
 * one opens a messaging app with a prefilled body addressed to another short number, and one opens
 * a web link in whatever app handles it. A permission launcher registered in onCreate starts a
 * direct call when the permission is granted, and otherwise asks PermissionsUtils to show its
 * explanation dialog. The view binding exists only between onCreateView and onDestroyView, and the
 * click listeners are attached in onViewCreated.
 */
package fr.velbemex.compagnonpro.android.ui.feature.plus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentAlerteSncfBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.utils.PermissionsUtils
import java.util.Locale

class AlerteSncfFragment : BaseFragment() {

    /**
     * Assigned in onCreate because activity-result registration has to happen before the fragment
     * is started.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * ACTION_SENDTO with an smsto: URI matches only messaging apps, and the body from resources
     * goes in the sms_body extra. The intent starts only if the fragment is attached (context
     * non-null) and some activity resolves it; otherwise the tap does nothing.
     */
    private fun composeSmsMessage() {
        val message: String = getString(R.string.alerte_sncf_sms_contenu)
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:31177")
            putExtra("sms_body", message)
        }.let {
            context?.packageManager?.let { packageManager ->
                if (it.resolveActivity(packageManager) != null) {
                    startActivity(it)
                }
            }
        }
    }

    override fun getPageTitle(): String = getString(R.string.alerte_sncf_title).uppercase(Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register the launcher
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                lancementAppel()
            } else {
                activity?.let { PermissionsUtils.showPermissionExponationDialog(it) }
            }
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentAlerteSncfBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAlerteSncfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance stays
        // in the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.alerteSncfButtonAppel.setOnClickListener {
            appCompatActivity.clickAppel("3117")
        }

        binding.alerteSncfButtonSms.setOnClickListener {
            composeSmsMessage()
        }

        binding.alerteSncfButtonPlaystore.setOnClickListener {
            // Unlike composeSmsMessage, this does no resolveActivity check, so startActivity
            // throws ActivityNotFoundException if no app handles the URI.
            val goToPlaystoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.milky.sncf_3117&hl=fr"))
            startActivity(goToPlaystoreIntent)
        }
    }

    private fun lancementAppel() {
        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission; here it
        // runs from the permission callback after a grant.
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:3117")))
    }

    companion object {
        fun newInstance() = AlerteSncfFragment()
    }
}
