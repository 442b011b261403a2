/*
 * Shows the detail screen for a single ServiceResource. newInstance stores the enum in the
 * arguments Bundle, and onCreate reads it back into service. Every later callback reads that
 * field: the page title, the analytics bundle, the action bar colour and the view setup.
 * onViewCreated fills the image, the subtitle and an HTML description, adding a link argument or
 * card changes for some services. The binding exists only between onCreateView and onDestroyView,
 * and onStart and onStop form a pair that tints and then restores the action bar.
 */
package fr.velbemex.compagnonpro.android.ui.feature.services

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentServiceProDetailBinding
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.feature.services.enums.ServiceResource
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.utils.ImageGetter
import java.util.Locale

class ServiceDetailFragment : BaseFragment() {

    private var _binding: FragmentServiceProDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreate, so getPageTitle, getEventBundle and getPageDescription throw if they are
     * called before that.
     */
    private lateinit var service: ServiceResource

    companion object {
        const val ARG_SERVICE_PRO = "ARG_SERVICE_PRO"

        /**
         * Use this factory rather than the constructor: onCreate casts the argument with no
         * fallback, so a fragment created without ARG_SERVICE_PRO fails there.
         */
        fun newInstance(service: ServiceResource): ServiceDetailFragment {
            return ServiceDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_SERVICE_PRO, service)
                }
            }
        }
    }

    override fun getPageTitle() =
        getString(service.titre)

    /**
     * The screen name lowercases the title with the default locale, so a title "Abc Def" gives
     * "mes_services_pro / abc def".
     */
    override fun getEventBundle() = bundleOf(
        "ecranRubrique" to "mes_services_pro",
        "ecran" to "mes_services_pro" + " / " + getPageTitle().lowercase(Locale.getDefault())
    )

    /**
     * Only TAXI gets a page description; every other service returns null.
     */
    override fun getPageDescription() =
        when (service) {
            ServiceResource.TAXI -> getString(R.string.accessibility_monchauffeur_titre)
            else -> null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        service = arguments?.getSerializable(ARG_SERVICE_PRO) as ServiceResource
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentServiceProDetailBinding.inflate(inflater, container, false)
        .also {
            _binding = it
        }.root

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Business services tint the action bar while this screen is started; other services leave
        // its colour as it is.
        if (service.isBusiness) {
            appCompatActivity.supportActionBar?.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry))
            )
        }
    }

    override fun onStop() {
        super.onStop()

        // Runs for every service, so leaving any detail screen sets the action bar back to the
        // carbon colour.
        appCompatActivity.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
        )
    }

    override fun needCustomBack() =
        if (appCompatActivity.supportFragmentManager.backStackEntryCount == 0) {
            startFragment(MesVoyagesFragment(), false)
            true
        } else {
            super.needCustomBack()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.serviceProCard.setOnClickListener {
            when (service) {
                ServiceResource.MITANIX -> {
                    MyMitanix.openMitanix(appCompatActivity)
                }
                else -> {
                    // is there any other service to handle ?
                }
            }
        }

        binding.serviceProImage.setImageResource(service.imageRectangle)

        // The visible subtitle is upper-cased, while the content description below starts from the
        // original string, swaps the marker and lower-cases it.
        binding.serviceProSubTitle.text = getString(service.sousTitre).uppercase(Locale.getDefault())
        binding.serviceProSubTitle.contentDescription = getString(service.sousTitre)
            // Replace the "<>" marker with "à" for accessibility
            .replace("<>", "à")
            .lowercase(Locale.getDefault())

        // The default text is the resource read without format arguments; SALON and ACCESEXPRESS
        // re-read it with a document link filled into its placeholder.
        var description = getString(service.description)
        when (service) {
            ServiceResource.SALON -> {
                description = getString(
                    service.description,
                    "https://statics.services.example/service/horaires-salons-gv.pdf"
                )
            }
            ServiceResource.ACCESEXPRESS -> {
                description = getString(
                    service.description,
                    "https://statics.services.example/service/gares-access-express.pdf"
                )
            }
            // The card is made visible only here, which matches the click listener: it also acts
            // only for MITANIX.
            ServiceResource.MITANIX -> {
                binding.serviceProCard.apply {
                    visibility = View.VISIBLE
                    setText(R.string.servicepro_mitanix_lien)
                }
            }
            ServiceResource.TAXI -> {
                binding.serviceProCard.contentDescription =
                    getString(R.string.accessibility_monchauffeur_titre)
            }
            else -> {
                // nothing to do
            }
        }

        // The flag overload exists from API 24 (N), and older versions use the three-argument
        // form. ImageGetter supplies the drawables for image tags in the HTML.
        binding.serviceProDescription.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY, ImageGetter(), null)
            } else {
                Html.fromHtml(description, ImageGetter(), null)
            }

        // Built from the rendered text, so screen readers get the description as plain text rather
        // than the raw HTML source.
        binding.serviceProDescription.contentDescription = (binding.serviceProDescription.text)
            .toString()
            // Strip bold tags from the accessibility text
            .replace("<b>", "")
            .replace("</b>", "")
            // Replace the "<>" marker with "à" for accessibility
            .replace("<>", "à")

        // Without this movement method, the links in the spanned description would not respond to
        // taps.
        binding.serviceProDescription.movementMethod = LinkMovementMethod.getInstance()
    }
}
