/*
 * Shows the details of one commercial card and its coupons. newInstance stores the card and the
 * user account in the fragment arguments, and onCreate reads them back into the two lateinit
 * fields. onViewCreated shows the last account update time taken from shared preferences. It then
 * fills a custom recycler view with the card's coupons, and CarteMaxDetailHelper binds each row.
 * The page title and the analytics bundle both depend on whether the card type is
 * CARTE_MAX_ACTIF_PLUS.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentCarteMaxBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import date.format.DateFormatPattern
import i.d.a.DateUtils
import java.util.Date

class CarteMaxDetailFragment : BaseFragment() {
    /**
     * Set only between onCreateView and onDestroyView, so the fragment keeps no view reference
     * once its view is destroyed.
     */
    private var _binding: FragmentCarteMaxBinding? = null
    /**
     * Throws if read outside the view lifecycle, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Set in onCreate; getPageTitle and getEventBundle read it, so they must not run before
     * onCreate.
     */
    private lateinit var carteCommerciale: CarteCommercialeEntity
    private lateinit var compteUtilisateur: CompteUtilisateur
    /**
     * Created in onViewCreated and handed to the recycler view, which uses it to bind every row.
     */
    private var recyclerViewHelper: CarteMaxDetailHelper? = null

    companion object {

        private const val ARG_COMPTE_UTILISATEUR = "ARG_COMPTE_UTILISATEUR"
        private const val ARG_CARTE_COMMERCIALE = "ARG_CARTE_COMMERCIALE"

        /**
         * Use this factory to create the fragment, because onCreate expects both arguments to be
         * present and non-null.
         */
        fun newInstance(
            carteCommerciale: CarteCommercialeEntity,
            compteUtilisateur: CompteUtilisateur
        ): CarteMaxDetailFragment {
            val fragment = CarteMaxDetailFragment()
            val arg = Bundle(2)
            arg.putParcelable(ARG_CARTE_COMMERCIALE, carteCommerciale)
            arg.putParcelable(ARG_COMPTE_UTILISATEUR, compteUtilisateur)
            fragment.arguments = arg
            return fragment
        }
    }

    // region Life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the cast of null to a non-null type throws, so the fragment
        // cannot be created without newInstance.
        carteCommerciale = arguments?.getParcelable<CarteCommercialeEntity>(ARG_CARTE_COMMERCIALE) as CarteCommercialeEntity
        compteUtilisateur = arguments?.getParcelable<CompteUtilisateur>(ARG_COMPTE_UTILISATEUR) as CompteUtilisateur
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCarteMaxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharePref =
            CompagnonProApplication.instance.applicationContext?.getSharedPreferences(
                "tgvpro-prefs",
                Context.MODE_PRIVATE
            )
        // A value of 0 means no update was ever recorded, and the same default applies when the
        // preferences cannot be obtained.
        val timeMillis = sharePref?.getLong("dateLastUpdateCompteUtilisateur", 0L) ?: 0L
        if (timeMillis != 0L) {
            val lastUpdate = DateUtils.formatDate(
                Date(timeMillis),
                DateFormatPattern.DD_MM_YYYY_HH_MM,
                false
            )
            binding.carteMaxActifDerniereMaj.text = context
                ?.getString(R.string.fidelite_last_update, lastUpdate)
        }
        // With no stored timestamp the label is hidden; otherwise it shows the formatted date set
        // just above.
        binding.carteMaxActifDerniereMaj.visibility = if (timeMillis == 0L) View.GONE else View.VISIBLE

        val rv = binding.cartemaxdetailRecyclerview
        // Tells the recycler view that changes to its items do not change its own size.
        rv.setHasFixedSize(true)
        rv.layoutManager = LinearLayoutManager(rv.context)
        // The rows come straight from couponsTriesActifsEtFuturs, so their order and filtering are
        // whatever that property returns.
        rv.items = carteCommerciale.couponsTriesActifsEtFuturs
        recyclerViewHelper = CarteMaxDetailHelper(
            carteCommerciale,
            compteUtilisateur
        )
        rv.setHelper(recyclerViewHelper!!)
        // This layout must contain the views that FragmentCarteMaxDetailItemBinding expects,
        // because the helper binds each row with that binding.
        rv.setIdItemLayout(R.layout.fragment_carte_max_detail_item)
    }

    /**
     * CARTE_MAX_ACTIF_PLUS gives the "plus" title, and every other type value falls back to the
     * plain title.
     */
    override fun getPageTitle(): String {
            return getString(
                if (carteCommerciale.type ==
                    CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF_PLUS
                )
                    R.string.carte_max_actif_plus_title
                else
                    R.string.carte_max_actif_title
            )
        }

    /**
     * Builds the analytics screen parameters; ecranTypeCarteCo uses the same type test as
     * getPageTitle.
     */
    override fun getEventBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("ecranRubrique", "mon_compte")
        bundle.putString("ecran", "mon_compte / ma_carte_dematerialisee")
        bundle.putString(
            "ecranTypeCarteCo", if (carteCommerciale.type ==
                CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF_PLUS
            )
                "Max Actif Plus"
            else
                "Max Actif"
        )
        return bundle
    }
}
