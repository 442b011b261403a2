/*
 * Shows the detail of a commercial card of the Forfait kind. newInstance packs the card and the
 * account into the arguments Bundle, onCreate unpacks them, and onViewCreated fills the view. The
 * view holds a last-update line read from shared preferences and a list with one row per coupon,
 * each row drawn by CarteForfaitDetailHelper.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import date.format.DateFormatPattern
import i.d.a.DateUtils
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentCarteForfaitBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import java.util.Date

class CarteForfaitDetailFragment : BaseFragment() {

    /**
     * Set in onCreate from the arguments; because it is lateinit, reading it before then throws.
     */
    private lateinit var carteCommerciale: CarteCommercialeEntity
    private lateinit var compteUtilisateur: CompteUtilisateur

    private var _binding: FragmentCarteForfaitBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Built in onViewCreated with the same card and account, then handed to the list, which calls
     * it to draw each row.
     */
    private lateinit var recyclerViewHelper: CarteForfaitDetailHelper

    companion object {
        /**
         * These keys are shared by newInstance and onCreate, and both sides must use the same
         * string or the read finds nothing.
         */
        private const val ARG_CARTE_COMMERCIALE = "ARG_CARTE_COMMERCIALE"
        private const val ARG_COMPTE_UTILISATEUR = "ARG_COMPTE_UTILISATEUR"

        fun newInstance(
            carteCommerciale: CarteCommercialeEntity,
            compteUtilisateur: CompteUtilisateur
        ) =
            CarteForfaitDetailFragment().apply {
                arguments = Bundle(2).apply {
                    putParcelable(ARG_CARTE_COMMERCIALE, carteCommerciale)
                    putParcelable(ARG_COMPTE_UTILISATEUR, compteUtilisateur)
                }
            }
    }

    /**
     * Returns one Bundle with three string entries: the section, the screen and the card type,
     * which is Forfait here.
     */
    override fun getEventBundle() = Bundle().apply {
        putString("ecranRubrique", "mon_compte")
        putString("ecran", "mon_compte / ma_carte_dematerialisee")
    }.also {
        it.putString("ecranTypeCarteCo", "Forfait")
    }

    override fun getPageTitle(): String = getString(R.string.carte_forfait_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created through newInstance. With no arguments, or with a missing
        // key, the value is null and the cast to a non-null type throws.
        carteCommerciale = arguments?.getParcelable<CarteCommercialeEntity>(ARG_CARTE_COMMERCIALE) as CarteCommercialeEntity
        compteUtilisateur = arguments?.getParcelable<CompteUtilisateur>(ARG_COMPTE_UTILISATEUR) as CompteUtilisateur
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCarteForfaitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the fragment holds no views after they are destroyed; any
        // later use of binding throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = CompagnonProApplication.getInstance().applicationContext
        val settings = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        // A missing key yields 0, which counts as no recorded update.
        val dateLastUpdate = settings?.getLong("dateLastUpdateCompteUtilisateur", 0) ?: 0L

        val dcfDerniereMaj = binding.carteForfaitDerniereMaj
        if (dateLastUpdate != 0L) {
            val stringDateLastUpdate = DateUtils.formatDate(Date(dateLastUpdate), DateFormatPattern.DD_MM_YYYY_HH_MM, false)
            dcfDerniereMaj.text = this.context?.getString(R.string.fidelite_last_update, stringDateLastUpdate)
        }
        // For example, a stored 0 leaves the line hidden, while any other value shows it with the
        // formatted date and time.
        dcfDerniereMaj.visibility = if (dateLastUpdate != 0L) View.VISIBLE else View.GONE


        val recyclerView = binding.carteforfaitdetailRecyclerview
        with(recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(recyclerView.context)

            // Rows follow the order of couponsTriesActifsEtFuturs, and an empty list gives no
            // rows.
            items = carteCommerciale.couponsTriesActifsEtFuturs

            recyclerViewHelper = CarteForfaitDetailHelper(carteCommerciale, compteUtilisateur)
            setHelper(recyclerViewHelper)
            setIdItemLayout(R.layout.fragment_carte_forfait_detail_item)
        }
    }
}
