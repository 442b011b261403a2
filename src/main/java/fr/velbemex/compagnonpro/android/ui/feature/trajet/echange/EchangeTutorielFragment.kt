/*
 * Shows a one-page tutorial on seat exchange and counts how many times it has been shown, so
 * callers can stop showing it after a few visits. The text is built from string resources as a
 * styled sequence of titles and bulleted items. The counter lives in private shared preferences:
 * onResume increments it, and shouldShowTutorial reads it. The service and journey passed to
 * newInstance are read in onCreate and handed on unchanged to EchangePropositionFragment when the
 * close button is tapped.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangeTutorielBinding
import fr.velbemex.compagnonpro.android.extension.spannableBullet
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet

class EchangeTutorielFragment : BaseFragment() {

    private var _binding: FragmentEchangeTutorielBinding? = null
    /**
     * Non-null access that throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var prestationAEchanger : PrestationEntity
    private lateinit var trajet : Trajet

    override fun getPageTitle(): String = getString(R.string.devis_echange_label_titre)
    override fun getEventBundle(): Bundle? = bundleOf(
        "ecranRubrique" to "mes_voyages",
        "ecran" to "mes_voyages / tuto_premier_echange")

    companion object {
        private const val ARG_PRESTATION_A_ECHANGER = "ARG_PRESTATION_A_ECHANGER"
        private const val ARG_TRAJET = "ARG_TRAJET"
        // Stored counts 0, 1 and 2 still show the tutorial; from 3 on it is skipped.
        private const val NB_MAX_TUTO_DISPLAY = 3
        fun newInstance(prestationAEchanger : PrestationEntity, trajet: Trajet): EchangeTutorielFragment {
            return EchangeTutorielFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_PRESTATION_A_ECHANGER, prestationAEchanger)
                        putParcelable(ARG_TRAJET, trajet)
                    }
                }
        }

        // With no application context or preferences, the count falls back to 0, so the result is
        // true. A stored count of 2 gives 2 < 3, which is true; a count of 3 gives false.
        fun shouldShowTutorial() : Boolean =
            (CompagnonProApplication.instance.applicationContext?.run {
                    val prefs = getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                    prefs?.getInt("echangeNbAffichageTuto", 0)
            } ?: 0) < NB_MAX_TUTO_DISPLAY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the argument is absent, so the fragment must be built with
        // newInstance.
        prestationAEchanger = arguments?.getParcelable<PrestationEntity>(ARG_PRESTATION_A_ECHANGER) as PrestationEntity
        trajet = arguments?.getParcelable<Trajet>(ARG_TRAJET) as Trajet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEchangeTutorielBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree is not kept alive by the fragment.
        _binding = null
    }

    /**
     * The count rises on every resume, not once per creation, so coming back to this screen also
     * counts as a display. It uses the same file and key that shouldShowTutorial reads.
     */
    override fun onResume() {
        super.onResume()
        context?.apply {
            val prefs = getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
            var nbAffichage = prefs?.getInt("echangeNbAffichageTuto", 0) ?: 0
            nbAffichage ++
            prefs?.edit()?.putInt("echangeNbAffichageTuto", nbAffichage)?.apply()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of the appends is the order shown: first title, its bullet, second title, its
        // two bullets, then the information text.
        binding.exchangeJourney.text = SpannableStringBuilder()
            .append(getString(R.string.tutorial_echange_ng_titre_1))
            .append(getString(R.string.tutorial_echange_ng_bullet_1).spannableBullet(appCompatActivity, resources))
            .append(getString(R.string.tutorial_echange_ng_titre_2))
            .append(getString(R.string.tutorial_echange_ng_bullet_2_1).spannableBullet(appCompatActivity, resources))
            .append(getString(R.string.tutorial_echange_ng_bullet_2_2).spannableBullet(appCompatActivity, resources))
            .append(getString(R.string.tutorial_echange_ng_infos))
        // Closing does not go back; it moves forward to the exchange proposal with the same
        // service and journey.
        binding.exchangeTutorialButtonClose.setOnClickListener {
            startFragment(EchangePropositionFragment.newInstance(prestationAEchanger, trajet))
        }
    }
}
