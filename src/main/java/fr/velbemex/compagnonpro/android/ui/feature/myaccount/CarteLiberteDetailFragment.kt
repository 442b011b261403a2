/*
 * Shows the detail of a commercial card of the Liberté kind, built like the Forfait detail screen:
 * newInstance stores the card and account as arguments, onCreate reads them back and onViewCreated
 * fills the view. Instead of a list, it shows one component for the first coupon of
 * couponsTriesActifsEtFuturs and hides that component when there is none. The component also
 * receives a callback that calls goFAQ.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import date.format.DateFormatPattern
import i.d.a.DateUtils
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentCarteLiberteBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import java.util.Date

class CarteLiberteDetailFragment : BaseFragment() {

    private lateinit var carteCommerciale: CarteCommercialeEntity
    private lateinit var compteUtilisateur: CompteUtilisateur

    private var _binding: FragmentCarteLiberteBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    companion object {
        /**
         * These keys are shared by newInstance and onCreate; changing one side alone makes the
         * arguments unreadable.
         */
        private const val ARG_CARTE_COMMERCIALE = "ARG_CARTE_COMMERCIALE"
        private const val ARG_COMPTE_UTILISATEUR = "ARG_COMPTE_UTILISATEUR"

        fun newInstance(carteCommerciale: CarteCommercialeEntity, compteUtilisateur: CompteUtilisateur) =
            CarteLiberteDetailFragment().apply {
                arguments = Bundle(2).apply {
                    putParcelable(ARG_CARTE_COMMERCIALE, carteCommerciale)
                    putParcelable(ARG_COMPTE_UTILISATEUR, compteUtilisateur)
                }
            }
    }

    /**
     * Holds the same three entries as the Forfait screen, with the card type set to Liberté.
     */
    override fun getEventBundle() = Bundle().apply {
        putString("ecranRubrique", "mon_compte")
        putString("ecran", "mon_compte / ma_carte_dematerialisee")
    }.also {
        it.putString("ecranTypeCarteCo", "Liberté")
    }

    override fun getPageTitle(): String = getString(R.string.carte_liberte_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This requires creation through newInstance, because a missing argument is null and the
        // cast to a non-null type throws.
        carteCommerciale = arguments?.getParcelable<CarteCommercialeEntity>(ARG_CARTE_COMMERCIALE) as CarteCommercialeEntity
        compteUtilisateur = arguments?.getParcelable<CompteUtilisateur>(ARG_COMPTE_UTILISATEUR) as CompteUtilisateur
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCarteLiberteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after destruction; any use of binding after this point throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = CompagnonProApplication.getInstance().applicationContext
        val settings = context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
        // Uses the same preference key as the Forfait screen; a value of 0 means no update is
        // recorded and hides the line below.
        val dateLastUpdate = settings?.getLong("dateLastUpdateCompteUtilisateur", 0) ?: 0L

        val dcfDerniereMaj = binding.carteLiberteDerniereMaj
        if (dateLastUpdate != 0L) {
            val stringDateLastUpdate = DateUtils.formatDate(Date(dateLastUpdate), DateFormatPattern.DD_MM_YYYY_HH_MM, false)
            dcfDerniereMaj.text = this.context?.getString(R.string.fidelite_last_update, stringDateLastUpdate)
        }
        dcfDerniereMaj.visibility = if (dateLastUpdate != 0L) View.VISIBLE else View.GONE

        // Only the first coupon is shown, and firstOrNull gives null on an empty list instead of
        // throwing.
        val couponActifSuperieurAuMois = carteCommerciale.couponsTriesActifsEtFuturs.firstOrNull()

        if (couponActifSuperieurAuMois != null) {
            binding.carteLiberteComposant.initData(
                carteCommerciale,
                couponActifSuperieurAuMois,
                compteUtilisateur,
                { goFAQ(WebViewModel.FAQ_QUESTION.DEMAT_RENOUVELLEMENT) })
        } else {
            // With no coupon, the component is hidden and initData is never called.
            binding.carteLiberteComposant.visibility = View.GONE
        }
    }
}
