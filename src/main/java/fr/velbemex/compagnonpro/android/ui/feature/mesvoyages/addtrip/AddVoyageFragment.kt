/*
 * Lets the user add a trip by hand from a booking reference and a passenger name, then opens the
 * trip or returns, depending on the outcome reported over EventBus. Both fields are checked
 * through a Formulaire; on success the inputs are trimmed and upper-cased, analytics are logged,
 * the import is requested from TravelRepository and the home widget is refreshed. While started,
 * the fragment receives AddVoyagesResponse and ThrowableCustomEvent on the main thread, and either
 * of them ends the loading message that processNext shows.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.addtrip

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentAddVoyageBinding
import fr.velbemex.compagnonpro.android.services.accessibility.AccessibilityService
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.widget.TGVPROWidgetProvider
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.forms.Formulaire
import fr.velbemex.compagnonpro.data.forms.Rules
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TravelRepository
import i.d.a.DateUtils.safeLet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class AddVoyageFragment : BaseFragment() {

    override fun getPageTitle() = getString(R.string.accueil_label_ajout_voyage)

    private var _binding: FragmentAddVoyageBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, which runs before the button can trigger valider, so
     * validateAddTicket never reads it uninitialised.
     */
    private lateinit var formulaire: Formulaire

    override fun getEventBundle() = bundleOf(
            "ecranRubrique" to "mes_voyages",
            "ecran" to "mes_voyages / ajout_manuel_voyage"
    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddVoyageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so results and errors are only
        // handled while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(throwableCustomEvent: ThrowableCustomEvent) {
        // Errors of other types are ignored here, leaving the loading message in place for them.
        if (throwableCustomEvent.type == WsThrowableEnum.AJOUT_MANUEL) {
            stopLoadingMessage()
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "ajout_voyage", "erreur_recherche", "erreur_technique")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrajetReceive(addVoyagesResponse: AddVoyagesResponse) {
        stopLoadingMessage()
        // Exactly one trip opens its detail; a null list, an empty list or several trips all fall
        // back to the previous screen.
        if (addVoyagesResponse.trajets?.size == 1) {
            // Un seul trajet, ouverture de son détail
            startFragment(TripDetailFragment.newInstance(addVoyagesResponse.trajets.first()))
        } else {
            back()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Validators read the field text when the form is validated, not when they are set.
        binding.ajoutvoyagePnr.setValidator { Rules.validePnr(binding.ajoutvoyagePnr.text) }
        binding.ajoutvoyageNom.setValidator { Rules.valideNonVide(binding.ajoutvoyageNom.text) }

        formulaire = Formulaire(listOf(binding.ajoutvoyagePnr, binding.ajoutvoyageNom))

        // Prefills the name with the stored account name, upper-cased; a missing account or name
        // leaves the field as it is.
        AppDatabase.getData().compteUtilisateur?.compteUtilisateurEntity?.let { compteUtilisateurEntity ->
            compteUtilisateurEntity.nom?.let {
                binding.ajoutvoyageNom.text = it.uppercase(Locale.getDefault())
            }
        }

        (appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
            hideSoftInputFromWindow(view.windowToken, 0)
        }

        binding.ajoutvoyageValider.setOnClickListener {
            valider()
        }

        // With accessibility enabled, the default hints are replaced by the accessibility strings.
        if (context?.let { context -> AccessibilityService.getInstance().isAccessibilityEnabled(context) } == true) {
            binding.ajoutvoyagePnr.hint = context?.getString(R.string.accessibility_add_voyage_pnr)
            binding.ajoutvoyageNom.hint = context?.getString(R.string.accessibility_add_voyage_nom)
        }
    }

    private fun valider() {
        hideKeyboard()
        validateAddTicket()
    }

    private fun validateAddTicket() {
        // When validation fails, no loading message is shown and only the analytics event is sent.
        if (formulaire.validate()) {
            processNext()
        } else {
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "ajout_voyage", "erreur_recherche", "saisie_obligatoire")
        }
    }

    private fun processNext() {
        startLoadingMessage(message = getString(R.string.ajout_voy_label_chargement))

        // The trim drops every leading and trailing character up to the space, control characters
        // included, so "  ab12cd \n" becomes "AB12CD".
        val pnr = binding.ajoutvoyagePnr.text.trim { it <= ' ' }.toString().uppercase(Locale.getDefault())
        val nom = binding.ajoutvoyageNom.text.trim { it <= ' ' }.toString().uppercase(Locale.getDefault())

        safeLet(pnr, nom) { safePnr, safeNom ->
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "ajout_voyage", "valider", safePnr)
            TravelRepository.importeTrajet(safePnr, safeNom)

            // The widget refresh is asked for as soon as the import call returns, and only when
            // the fragment still has a context.
            context?.let { TGVPROWidgetProvider.update(it) }
        }
    }

    /**
     * Carries the imported trips; a null list is treated the same as several trips.
     */
    class AddVoyagesResponse(val trajets: List<Trajet>?)
}
