/*
 * Shows the detail of one station service entry, passed in as a GareServiceInfo through the
 * fragment arguments and read back in onCreate. Both getPageTitle and onViewCreated branch on the
 * runtime type of its data. A list gives one inflated container per StationService, each with its
 * transit lines. A StationContact fills the address, the opening hours and a fixed call button.
 * The binding is only valid between onCreateView and onDestroyView.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentGareServiceDetailBinding
import fr.velbemex.compagnonpro.android.databinding.GareServiceContainerBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.model.services.StationContact
import fr.velbemex.compagnonpro.data.model.services.StationService
import fr.velbemex.compagnonpro.data.model.services.Timeslot
import fr.velbemex.compagnonpro.data.model.services.TransitLine
import java.util.Locale

class GareServiceDetailFragment : BaseFragment() {

    private var _binding: FragmentGareServiceDetailBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    private var threadLocalNumero = ThreadLocal<String>()

    private lateinit var serviceInfo: GareServiceInfo

    /**
     * Uses the same type switch as onViewCreated: list data gives the upper-cased category,
     * contact data gives stationNameRIHO, and any other payload gives no title. It needs
     * serviceInfo to have been set in onCreate.
     */
    override fun getPageTitle(): String?
        {
            return when (serviceInfo.data) {
                is List<*> -> {
                    serviceInfo.categorie.uppercase(Locale.getDefault())
                }
                is StationContact -> {
                    val contact: StationContact = serviceInfo.data as StationContact
                    contact.stationNameRIHO
                }
                else -> null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        // Throws NullPointerException if the fragment was not built through newInstance, because
        // arguments or the stored parcelable would then be null.
        serviceInfo = args?.getParcelable(ARG_SERVICE)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGareServiceDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In a list, items that are not StationService are dropped by filterIsInstance. A payload
        // of any other type leaves the layout as inflated.
        when (val data = serviceInfo.data) {
            is List<*> -> {
                (data.filterIsInstance<StationService>()).forEach { item ->
                    binding.gareservicedetailTextviewSoustitre.text =
                        serviceInfo.sousCategorie?.uppercase(Locale.getDefault())
                    addContainer(item)
                }
                // List mode shows only the services section, so the contact section is hidden.
                binding.gareservicedetailLayoutContact.visibility = View.GONE
            }
            is StationContact -> {
                val horaires = StringBuilder()
                val contact: StationContact = data
                binding.gareservicedetailTextviewAdresse.text = contact.postalAddress
                contact.openingHours?.let {
                    // Each timeslot adds one line; for example, days "Lun-Ven", begin "8:00" and
                    // end "19:00" give "Lun-Ven de 8:00 à 19:00".
                    it.timeslots.forEach { slot: Timeslot ->
                        horaires.append(String.format("%s de %s à %s\n", slot.daysAsString,
                            slot.beginHour, slot.endHour))
                    }
                    (binding.gareservicedetailTextviewHoraireslabel).visibility = View.VISIBLE
                }
                // Without openingHours the builder stays empty and the hours label keeps its
                // inflated visibility.
                binding.gareservicedetailTextviewHoraires.text = horaires.toString()
                // The call block appears only when isIs3635 is set, and its button always dials
                // 3635, whatever the contact holds.
                binding.gareservicedetailLayoutTelephone.visibility =
                    if (contact.isIs3635) View.VISIBLE else View.GONE
                binding.gareservicedetailButtonTelephone.setOnClickListener {
                    appCompatActivity.clickAppel("3635")
                }
                // Contact mode shows only the contact section, so the service list is hidden.
                binding.gareservicedetailLayoutService.visibility = View.GONE
            }
        }
    }

    /**
     * Appelé pour chaque service de la liste.
     * @param svc Le service.
     */
    private fun addContainer(svc: StationService) {
        val container =
            GareServiceContainerBinding.inflate(LayoutInflater.from(context))
        // The name, provider and information views are only made visible when their value is
        // non-null; otherwise they keep the visibility from the layout.
        if (svc.name != null) {
            with(container.gareserviceTextviewNom) {
                text = svc.name
                visibility = View.VISIBLE
            }
        }
        if (svc.provider != null) {
            with(container.gareserviceTextviewProvider) {
                text = svc.provider
                visibility = View.VISIBLE
            }
        }
        with(container.gareserviceButtonTelephone) {
            // A blank or null number removes the call button entirely instead of leaving an empty
            // one.
            if (!svc.phoneNumber.isNullOrBlank()) {
                text = svc.phoneNumber
                setOnClickListener {
                    if (svc.phoneNumber.isNullOrBlank()) {
                        startPopupFail(null, "profil_error_call_absent", null)
                    } else {
                        appCompatActivity.clickAppel(svc.phoneNumber)
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
        if (svc.informations != null) {
            with(container.gareserviceTextviewInfos) {
                // The informations are parsed as HTML in legacy mode, so markup in the text is
                // rendered.
                text = HtmlCompat.fromHtml(svc.informations, HtmlCompat.FROM_HTML_MODE_LEGACY)
                visibility = View.VISIBLE
            }
        }
        // Transit lines are appended inside the container before the container joins the item
        // list.
        addLines(container.root, svc.lines)
        binding.gareservicedetailLayoutItems.addView(container.root)
        // Inflating with a root attaches the separator to the item list, right after this
        // container.
        LayoutInflater.from(context).inflate(R.layout.separator,binding.gareservicedetailLayoutItems)
    }

    /**
     * Ajoute les lignes de transport.
     * @param layout La vue contenant les lignes.
     * @param lignes La liste des informations.
     */
    private fun addLines(layout: LinearLayout, lignes: List<TransitLine>?) {
        // A null list adds nothing. Each line gets its own TextView with Linkify.ALL, so web
        // links, emails and phone numbers in it become tappable.
        lignes?.let {
            for (ligne in it) {
                val texte = TextView(appCompatActivity)
                texte.setTextColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
                texte.autoLinkMask = Linkify.ALL
                val buf = StringBuilder()
                // The name row is written only for a non-blank name. The origin and destination
                // rows are always written, and the final double break spaces consecutive lines
                // apart.
                if (!ligne.name.isNullOrBlank()) {
                    buf
                        .append("<b>")
                        .append(getString(R.string.service_gare_detail_label_ligne))
                        .append("</b> ")
                        .append(ligne.name)
                        .append("<br>")
                }

                buf
                    .append("<b>")
                    .append(getString(R.string.service_gare_detail_label_origineligne))
                    .append("</b> ")
                    .append(ligne.origin)
                    .append("<br>")

                buf
                    .append("<b>")
                    .append(getString(R.string.service_gare_detail_label_destinationligne))
                    .append("</b> ")
                    .append(ligne.destination)
                    .append("<br><br>")

                texte.text = HtmlCompat.fromHtml(buf.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                layout.addView(texte)
            }
        }
    }

    companion object {
        private const val ARG_SERVICE = "ARG_SERVICE"

        /**
         * Stores serviceInfo under ARG_SERVICE, the key that onCreate reads back.
         */
        fun newInstance(serviceInfo: GareServiceInfo): GareServiceDetailFragment =
            GareServiceDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SERVICE, serviceInfo)
                }
            }
    }
}
