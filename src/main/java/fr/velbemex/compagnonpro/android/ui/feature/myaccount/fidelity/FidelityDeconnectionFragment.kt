/*
 * Shows the loyalty logout screen and runs the logout. onViewCreated picks the explanatory text
 * from whether the stored account subscribed to the dematerialised card, records that choice in
 * isCompteDematerialise, and wires the confirm button to logout. logout calls AccountRepository to
 * disconnect, passes the returned idToken to ChromeTabService's prompt, then stops the loading
 * message and reloads the app. updateView shows a confirmation dialog whose wording reuses
 * isCompteDematerialise and whose OK button navigates back.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FideliteDeconnexionBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.utils.ChromeTabService
import fr.velbemex.compagnonpro.extension.reloadApp
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.repository.AccountRepository
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.TimeUnit

class FidelityDeconnectionFragment : BaseFragment() {
    private var _binding: FideliteDeconnexionBinding? = null
    private val binding get() = _binding!!

    override fun getEventBundle(): Bundle? = Bundle().apply {
        putString("ecranRubrique", "mon_compte")
        putString("ecran", "mon_compte / deconnexion")
    }

    override fun getPageTitle(): String = getString(R.string.fidelite_deconnexion_titre).uppercase(Locale.getDefault())

    /**
     * Set only in onViewCreated and read by updateView. It stays false when no user is stored or
     * when souscritDemat is false or null.
     */
    private var isCompteDematerialise = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FideliteDeconnexionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppDatabase.utilisateur()?.let { utilisateur ->
            if (utilisateur.compteUtilisateurEntity.souscritDemat == true) {
                isCompteDematerialise = true
                binding.fidDeconnexionContent.text = getString(R.string.fidelite_deconnexion_3_en_1_carte)
            } else {
                binding.fidDeconnexionContent.text = getString(R.string.fidelite_deconnexion)
            }
        } ?: run {
            binding.fidDeconnexionContent.text = getString(R.string.fidelite_deconnexion)
        }

        binding.valider.setOnClickListener { logout() }
    }

    private fun logout() {
        // When offline, nothing is called and only a dialog is shown. No loading message is
        // started, so none needs stopping.
        if (CompagnonProApplication.instance.isNetworkAvailable) {
            startLoadingMessage(appCompatActivity, null)

            AccountRepository.deconnecteUtilisateur().flatMap { idToken ->
                context?.let { c ->
                    ChromeTabService.getInstance()?.promptChromeTab(c, idToken)
                        ?.timeout(10, TimeUnit.SECONDS)
                        ?.flatMap { Single.just(it) }
                }
            }.subscribe { _, _ ->
                stopLoadingMessage()
                // Reached on success and on any error alike, since the subscriber ignores both
                // arguments. A failed disconnect or a timed-out tab still reloads the app.
                appCompatActivity.reloadApp()
            }
        } else {
            AlertDialog.Builder(appCompatActivity).apply {
                setMessage(R.string.account_popup_erreur_get_fid)
                setPositiveButton(R.string.common_ok, null)
                show()
            }
        }
    }

    /**
     * Permet de mettre à jour la vue de la page courante
     */
    override fun updateView(idToken: String?) {
        // The dialog work is posted to the main thread. The loading message is stopped before the
        // isAdded check, so it is cleared even when the fragment is detached.
        appCompatActivity.runOnUiThread {
            stopLoadingMessage()
            if (isAdded) {
                val alertDialog = AlertDialog.Builder(appCompatActivity)
                // On paramètre la popin
                alertDialog.setTitle(getString(R.string.fidelite_deconnexion_ok_titre))
                alertDialog.setMessage(
                    getString(
                        if (isCompteDematerialise) R.string.fidelite_deconnexion_ok_3_en_1_texte_liberte
                        else R.string.fidelite_deconnexion_ok_texte
                    )
                )
                alertDialog.setPositiveButton(getString(R.string.profil_btn_valider)) { _, _ ->
                    back()
                }
                alertDialog.show()
            }
        }
    }
}
