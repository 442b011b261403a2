/*
 * Shows the services home: an optional Mitanix entry and two two-column grids, one for business
 * services and one for other services, each with an inflated header. Every entry goes through one
 * click lambda that pushes a ServiceDetailFragment for the chosen ServiceResource. Both grids
 * share one item decoration for spacing and the same span rule, which makes the header and the
 * first item full width. The other-services list changes with FeatureToggle.OSCAR and the stored
 * loyalty card status, while the business list is fixed.
 */
package fr.velbemex.compagnonpro.android.ui.feature.services

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentServicesBinding
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.ui.feature.services.enums.ServiceResource
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.model.FeatureToggle
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.CarteFidelite

class ServicesFragment : BaseFragment() {

    private var _binding: FragmentServicesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared in
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun isFirstLevelFragment() = true
    override fun showDrawer() = true
    override fun getPageTitle() =
        getString(R.string.services_title)

    override fun getEventBundle() = bundleOf(
        "ecranRubrique" to "mes_services_pro",
        "ecran" to "mes_services_pro"
    )

    companion object {
        fun newInstance() = ServicesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentServicesBinding.inflate(inflater, container, false)
        .also {
            _binding = it
        }.root

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Converts 8 dp to pixels with the system density. At density 2.0 this is 16 px, and 16 /
        // 2 = 8 px is the half gap used between columns.
        val spaceInDp = (8f * Resources.getSystem().displayMetrics.density).toInt()
        val spaceItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)

                outRect.run {
                    // Position 0 is the header
                    if (itemPosition == 0) return

                    // Item positions start at 1 after the header, so column counts items from 0.
                    // With spaceInDp = 16, column 0 gets left 16 and right 16, column 1 gets left
                    // 16 and right 8, column 2 gets left 8 and right 16, and odd and even columns
                    // alternate from there.
                    val column = itemPosition - 1
                    top = 0
                    bottom = spaceInDp
                    left = if (column == 0 || column % 2 != 0) {
                        spaceInDp
                    } else {
                        spaceInDp.div(2)
                    }
                    right = if (column != 0 && column % 2 != 0) {
                        spaceInDp.div(2)
                    } else {
                        spaceInDp
                    }
                }
            }
        }

        // Shared by the Mitanix entry and both grids. Each click pushes a detail screen for the
        // chosen service.
        val onItemClickListener = { service: ServiceResource ->
            startFragment(ServiceDetailFragment.newInstance(service))
            Unit
        }

        binding.servicesMitanix.root.setOnClickListener {
            onItemClickListener(ServiceResource.MITANIX)
        }

        // The Mitanix block is shown only when MyMitanix.shouldDisplayMitanixChat() is true; GONE
        // also removes it from the layout.
        binding.servicesLayoutMitanix.visibility =
            if (MyMitanix.shouldDisplayMitanixChat()) View.VISIBLE else View.GONE

        val businessServiceList = listOf(
            ServiceResource.SALON,
            ServiceResource.ACCESEXPRESS,
            ServiceResource.BOISSONPRESSEQUAI,
            ServiceResource.EPP,
            ServiceResource.PLUS_WIFI_PORTAIL
        )

        binding.servicesRecyclerviewBusiness.apply {
            setIdItemLayout(R.layout.fragment_services_item)
            // ServicesHelper receives true for this business grid and false for the other grid,
            // and both grids share the click lambda.
            setHelper(
                ServicesHelper(
                    appCompatActivity,
                    true,
                    onItemClickListener
                )
            )
            setHeader(
                LayoutInflater.from(context).inflate(
                    R.layout.fragment_services_business_header,
                    this,
                    false
                )
            )
            addItemDecoration(spaceItemDecoration)
            items = businessServiceList
            isNestedScrollingEnabled = false

            // Two columns: the span lookup gives positions 0, 1 and items.size + 1 both columns.
            // Here the header and SALON are full width, and ACCESEXPRESS through PLUS_WIFI_PORTAIL
            // fill single cells.
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        when (position) {
                            0, 1, items.size + 1 -> 2
                            else -> 1
                        }
                }
            }
        }

        // With OSCAR on, the list is the space entry, WIFI_PORTAIL, TAXI, PARKING and MEAL. With
        // OSCAR off, MEAL moves first and filterNotNull drops the trailing null, leaving four
        // entries.
        val otherServicesList = arrayOf(
            if (FeatureToggle.OSCAR.isEnable()) {
                val statutsGrandVoyageur = listOf(
                    CarteFidelite.StatutEnum.VO,
                    CarteFidelite.StatutEnum.VG,
                    CarteFidelite.StatutEnum.VL,
                    CarteFidelite.StatutEnum.VT
                )
                val statut = AppDatabase.getCompteUtilisateur()
                    ?.compteUtilisateurEntity
                    ?.carteFidelite
                    ?.statut
                // A missing account, card or status yields null, which is not in the list, so such
                // users get ESPACE_TGV_INOUI.
                if (statut in statutsGrandVoyageur) {
                    ServiceResource.ESPACE_GRAND_VOYAGEUR
                } else {
                    ServiceResource.ESPACE_TGV_INOUI
                }
            } else {
                ServiceResource.MEAL
            },
            ServiceResource.WIFI_PORTAIL,
            ServiceResource.TAXI,
            ServiceResource.PARKING,
            if (FeatureToggle.OSCAR.isEnable()) ServiceResource.MEAL else null
        ).filterNotNull()

        binding.servicesRecyclerviewAutres.apply {
            setIdItemLayout(R.layout.fragment_services_item)
            setNbColumns(2)
            setHelper(
                ServicesHelper(
                    appCompatActivity,
                    false,
                    onItemClickListener
                )
            )
            setHeader(
                LayoutInflater.from(context).inflate(
                    R.layout.fragment_services_autres_header, this, false
                )
            )
            addItemDecoration(spaceItemDecoration)
            items = otherServicesList
            isNestedScrollingEnabled = false

            // Same span rule as the business grid: the header and the first entry of this list
            // span both columns.
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        when (position) {
                            0, 1, items.size + 1 -> 2
                            else -> 1
                        }
                }
            }
        }
    }
}
