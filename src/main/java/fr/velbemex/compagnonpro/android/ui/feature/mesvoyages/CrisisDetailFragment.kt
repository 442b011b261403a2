/*
 * Shows one crisis entry passed in through the fragment arguments. newInstance packs the entity
 * into a Bundle and onCreate reads it back. onViewCreated then fills the binding with the title,
 * the description, one underlined link row per entry in liens and an optional phone link. Each tap
 * logs an analytics event before opening the URL or starting the call.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.CriseMessageFragmentBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.model.InfoCriseEntity

/**
 * Displays crisis information details.
 */
class CrisisDetailFragment : BaseFragment() {

    private var _binding: CriseMessageFragmentBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreate, so the view callbacks that run later can read it.
     */
    private lateinit var infoCrise: InfoCriseEntity

    companion object {

        private const val ARG_INFO_CRISE = "ARG_INFO_CRISE"

        fun newInstance(infoCrise: InfoCriseEntity): CrisisDetailFragment {
            val fragment = CrisisDetailFragment()
            val args = Bundle()
            // Arguments are restored when the fragment is recreated, so onCreate can recover the
            // entity.
            args.putParcelable(ARG_INFO_CRISE, infoCrise)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.title_info_crise_page)
    }

    override fun getEventBundle(): Bundle {
        return bundleOf(
                "ecranRubrique" to "mes_voyages",
                "ecran" to "mes_voyages / info_crise"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws when ARG_INFO_CRISE is absent, so an instance built without newInstance
        // fails here.
        infoCrise = arguments?.getParcelable<InfoCriseEntity>(ARG_INFO_CRISE) as InfoCriseEntity
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = CriseMessageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy while the fragment itself may live
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: (Bundle)?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.crisisSubTitle).text = infoCrise.titre
        (binding.crisisDescription).text = infoCrise.description
        // A null liens adds no rows, and rows are appended in list order.
        infoCrise.liens?.forEach { lien ->
            val view = LayoutInflater.from(view.context).inflate(R.layout.link_layout, null) as TextView
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            view.text = lien.titre
            view.setOnClickListener {
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                        "mes_voyages",
                        "info_crise",
                        "lien_url")

                goWeb(lien.url)
            }
            binding.crisisContainerLayout.addView(view)
        }

        // With no phone number, crisisPhoneLink keeps the visibility set by the layout, and only a
        // non-null number sets it to VISIBLE.
        infoCrise.numeroTelephone?.let { numeroTelephone ->
            (binding.crisisPhoneLink).let {
                it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                it.text = numeroTelephone
                it.setOnClickListener {
                    CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                            "mes_voyages",
                            "info_crise",
                            "lien_telephone")

                    appCompatActivity.clickAppel(numeroTelephone)
                }
                it.visibility = View.VISIBLE
            }
        }
    }

}
