/*
 * Shows a train's restaurant menu as pages in a ViewPager2, one page per card.
 * MenuRestaurantPagerAdapter builds each page as a MenuRestaurantCarteFragment for its position.
 * newInstance stores the title and the card count in the arguments, and onCreate reads them back
 * before any view exists. The tab row appears only when there is more than one card to switch
 * between.
 */
package fr.velbemex.compagnonpro.android.ui.feature.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayoutMediator
import fr.velbemex.compagnonpro.android.databinding.FragmentMenuRestaurantBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment

/**
 * Fragment qui affiche les informations du menu restaurant de votre train
 *
 */
class MenuRestaurantFragment : BaseFragment() {

    private var _binding: FragmentMenuRestaurantBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in onCreate, so getPageTitle called before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var titre: String
    private var nbCartes: Int = 0

    override fun getEventBundle(): Bundle? {
        return bundleOf("ecranRubrique" to "mes_voyages", "ecran" to "mes_voyages / mes_voyages_en_cours / detail_voyage / carte_menu")
    }

    override fun getPageTitle(): String? = titre

    companion object {
        private const val ARG_NB_CARTES = "ARG_NB_CARTES"
        private const val ARG_TITRE = "ARG_TITRE"

        fun newInstance(titre: String, nbCartes: Int): MenuRestaurantFragment {
            return MenuRestaurantFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITRE, titre)
                    putInt(ARG_NB_CARTES, nbCartes)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created through newInstance. If the arguments or the title key are
        // missing, the cast of null to String throws.
        titre = arguments?.getString(ARG_TITRE) as String
        // A missing count falls back to 0, which gives the pager no pages.
        nbCartes = arguments?.getInt(ARG_NB_CARTES, 0) ?: 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuRestaurantBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up the ViewPager with the sections adapter.
        binding.menurestaurantViewpager.adapter = MenuRestaurantPagerAdapter(this, nbCartes)
        // With nbCartes 1, the tabs are hidden. With nbCartes 3, three tabs are shown.
        binding.menurestaurantTablayout.visibility = if (nbCartes > 1) View.VISIBLE else View.GONE
        // attach must come after the adapter is set, because the mediator requires the pager's
        // adapter when it attaches. The empty lambda leaves the tabs without text or icons.
        TabLayoutMediator(binding.menurestaurantTablayout, binding.menurestaurantViewpager) { tab, position ->
        }.attach()

    }

    /**
     * The loading indicator stops even when msg is null, in which case no toast is shown.
     */
    override fun toast(msg: String?) {
        stopLoadingMessage()
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Stops the loading indicator after the base class has handled the response.
     */
    override fun updateView(responseData: String?) {
        super.updateView(responseData)
        stopLoadingMessage()
    }

}
