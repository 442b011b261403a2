/*
 * Builds the "plus" menu screen by inflating its layout binding and giving each row a click
 * action. Depending on the row, the action pushes another fragment through startFragment, opens
 * the chat through MyMitanix, asks the activity to contact support, or opens a web page in a
 * Custom Tab or through goWeb. Most of these handlers log an analytics event under the "plus"
 * category before acting. The binding exists only between onCreateView and onDestroyView, so the
 * handlers and showOrHideMitanix may touch views only within that window. onViewCreated sets up
 * all listeners first, then runs showOrHideMitanix once to set the chat row's initial state.
 */
package fr.velbemex.compagnonpro.android.ui.feature.plus

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentPlusBinding
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.ParametersFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.HelpClaimUrl
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import app.chat.adapter.Mitanix

class PlusFragment : BaseFragment() {

    override fun getPageTitle(): String {
        return getString(R.string.home_plus)
    }

    /**
     * Both keys carry the same value, "plus", because this screen is its own section.
     */
    override fun getEventBundle(): Bundle? {
        return bundleOf("ecranRubrique" to "plus", "ecran" to "plus")
    }

    override fun isFirstLevelFragment() = true

    override fun showDrawer() = true

    /**
     * Holds the inflated views. It is null outside the view lifecycle so the fragment does not
     * keep a destroyed view hierarchy alive.
     */
    private var _binding: FragmentPlusBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this line, any read of binding throws through its !! operator, so no callback may
        // touch views once the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.plusSettings.setOnClickListener {
            startFragment(ParametersFragment())
        }
        binding.plusFaq.setOnClickListener {
            startFragment(FAQCategoryFragment())
        }
        binding.plusMitanix.setOnClickListener {
            // The event is logged before the chat opens, so it is recorded even if opening fails.
            CompagnonProApplication.getInstance().firebaseAnalytics.eventGA("plus", "messagerie_aide", "messagerie_aide")
            MyMitanix.openMitanix(appCompatActivity)
        }
        binding.plusSupport.setOnClickListener {
            CompagnonProApplication.getInstance().firebaseAnalytics.eventGA("plus", "support_application", "support_application")
            appCompatActivity.contacterSupport()
        }
        binding.plusReclamation.setOnClickListener {
            CompagnonProApplication.getInstance().firebaseAnalytics.eventGA("plus", "formulaire_reclamation", "formulaire_reclamation")
            // The claim URL is read from the database. When ouiFitUrl is null, the click only logs
            // the event and nothing opens.
            HelpClaimUrl(AppDatabase.getInstance()).ouiFitUrl?.let {
                // The toolbar colour is resolved against the activity, so the tab matches the
                // app's carbon colour. The two static pages below use the same colour.
                val customTabIntent = CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
                        .build()
                customTabIntent.launchUrl(appCompatActivity, Uri.parse(it))
            }
        }
        binding.plusAvis.setOnClickListener {
            CompagnonProApplication.getInstance().firebaseAnalytics.eventGA("plus", "questionnaire_votre_avis_nous_interesse", "entree")
            goWeb("https://survey.example/cgi-bin/survey/Q/satisfaction/satisfaction.pl?os=2", this.getString(R.string.aide_contact_avis), false)
        }
        binding.plusCgu.setOnClickListener {
            val customTabIntent = CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
                    .build()
            customTabIntent.launchUrl(appCompatActivity, Uri.parse("https://statics.app.example/cgu/cgu-android.htm"))
        }
        binding.plusAccessibilite.setOnClickListener {
            val customTabIntent = CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
                    .build()
            customTabIntent.launchUrl(appCompatActivity, Uri.parse("https://statics.app.example/plus/accessibilite-android.htm"))
        }
        binding.plusAlerteSncf.setOnClickListener {
            startFragment(AlerteSncfFragment.newInstance())
        }
        // Runs after the listeners are set, reading the chat's current state once. Because the
        // method is public, it can be called again to refresh the row while the view exists.
        showOrHideMitanix()
    }

    /**
     * Shows the chat row and its separator together, only when
     * MyMitanix.shouldDisplayMitanixChat() returns true. The unread count is read only in that
     * case.
     */
    fun showOrHideMitanix() {
        val isMitanixEnable = MyMitanix.shouldDisplayMitanixChat()
        binding.plusMitanix.visibility = if (isMitanixEnable) View.VISIBLE else View.GONE
        binding.plusMitanixSeparator.root.visibility = if (isMitanixEnable) View.VISIBLE else View.GONE
        if (isMitanixEnable) {
            // Number of unread chat messages
            val nbUnread = Mitanix.getInstance().unreadCount
            // With 0 unread, the badge is hidden, but its text is still set. With 3 unread, the
            // badge is shown, and the plural resource picks its quantity form for 3 and inserts
            // the number 3.
            binding.plusMitanixNbmessage.visibility = if (nbUnread > 0) View.VISIBLE else View.GONE
            binding.plusMitanixNbmessage.text = resources.getQuantityString(R.plurals.plus_mitanix_nb_message, nbUnread, nbUnread)
        }
    }

}
