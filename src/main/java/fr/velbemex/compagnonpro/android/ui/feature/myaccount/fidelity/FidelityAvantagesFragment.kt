/*
 * Fills the loyalty benefits screen from the stored user account. After the view is inflated,
 * onViewCreated runs initData, which pairs each benefit on the user's loyalty card with one of six
 * fixed layouts by position. Each filled layout shows the benefit's title in upper case and its
 * image. Tapping it logs an analytics event and opens the benefit's URL in a Custom Tab.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FideliteAvantagesBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import java.util.Locale

class FidelityAvantagesFragment : BaseFragment() {
    private var _binding: FideliteAvantagesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    override fun getEventBundle(): Bundle? = Bundle().apply {
        putString("ecranRubrique", "mon_compte")
        putString("ecran", "mon_compte / ma_carte_dematerialisee / mes_avantages")
    }

    override fun getPageTitle(): String = getString(R.string.label_mes_avantages)

    override fun initData() {
        // Position in this list is the slot index: the first benefit goes to avantages1 and the
        // sixth to avantages6.
        val imageLayouts = listOf(
            binding.avantages1,
            binding.avantages2,
            binding.avantages3,
            binding.avantages4,
            binding.avantages5,
            binding.avantages6
        )

        // If the user, account, card or benefit list is null, nothing is bound and the layouts
        // keep their inflated content. A list of three fills only the first three slots, and a
        // seventh entry would index past imageLayouts and throw.
        AppDatabase.utilisateur()?.compteUtilisateurEntity?.carteFidelite?.avantagesFidelite?.forEachIndexed { index, avantages ->
            imageLayouts[index].apply {
                textView?.run {
                    // Upper-cased with the device's default locale, while the analytics label
                    // below uses the title as written.
                    text = getString(avantages.titre).uppercase(Locale.getDefault())
                }
                imageView?.run {
                    setImageResource(avantages.drawable)
                }
                // SetOnclickListener ici !
                setOnClickListener {
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "mon_compte", "avantages_fidelite", getString(avantages.titre)
                    )

                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
                    val customTabsIntent: CustomTabsIntent = builder.build()
                    customTabsIntent.launchUrl(appCompatActivity, Uri.parse(avantages.url))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FideliteAvantagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }
}
