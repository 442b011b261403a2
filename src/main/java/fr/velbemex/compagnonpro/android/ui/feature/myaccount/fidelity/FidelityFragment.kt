/*
 * Displays the signed-in account's loyalty card: a feature toggle picks one of two card views, the
 * account barcode is drawn, and a points button shows a label followed by the balance in bold,
 * formatted for the French locale. The account is read once when the fragment object is created
 * and is used throughout initData. onViewCreated calls initData after the binding has been
 * inflated. The binding is valid only between onCreateView and onDestroyView. The call-line
 * description and its visibility depend on the card status and the same toggle, and screen
 * brightness is raised only while the fragment is resumed.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FideliteCarteBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.model.FeatureToggle
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.CarteFidelite

import app.common.extensions.displayBarcode

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Carte de fidelité
 */
class FidelityFragment : BaseFragment() {

    companion object {
        val TAG: String = FidelityFragment::class.java.simpleName
    }

    /**
     * This is evaluated when the fragment instance is built, not on each view creation. If it is
     * null, initData returns before touching any view, so the layout keeps its defaults.
     */
    private val compteUtilisateur = AppDatabase.getCompteUtilisateur()
    private var _binding: FideliteCarteBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * The status label of the card, or null when there is no account or no card.
     */
    override fun getPageTitle(): String? {
        return compteUtilisateur?.compteUtilisateurEntity?.carteFidelite?.libelleStatut
    }

    override fun getPageDescription(): String = getString(R.string.accessibility_fidelite_titre)

    override fun getEventBundle(): Bundle = bundleOf(
        "ecranRubrique" to "mon_compte",
        "ecran" to "mon_compte / ma_carte_FID"
    )

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FideliteCarteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        _binding = null
    }

    override fun initData() {
        if (compteUtilisateur == null) {
            return
        }

        // When the toggle is on, the new card view is shown and the old one is hidden. Otherwise
        // the old view is shown without its border or its see-more link.
        if (FeatureToggle.OSCAR.isEnable()) {
            binding.cartefideliteViewCarte.setData(compteUtilisateur)
            binding.cartefideliteViewCarteOld.visibility = View.GONE
        } else {
            binding.cartefideliteViewCarteOld.setData(compteUtilisateur, false)
            binding.cartefideliteViewCarteOld.binding.fidelityCardBorder.visibility = View.GONE
            binding.cartefideliteViewCarteOld.binding.fidelityCardSeeMore.visibility = View.GONE
            binding.cartefideliteViewCarte.visibility = View.GONE
        }

        if (compteUtilisateur.compteUtilisateurEntity.codeBarres != null) {
            // This converts 150 dp to pixels with the system density, so a density of 2.0 gives a
            // 300 by 300 pixel barcode.
            val qrWidth = (150 * Resources.getSystem().displayMetrics.density).toInt()
            binding.cartefideliteImageviewQrcode.displayBarcode(compteUtilisateur.compteUtilisateurEntity.codeBarres!!, qrWidth, qrWidth)
        } else {
            binding.cartefideliteImageviewQrcode.visibility = View.GONE
        }

        // The cast assumes the FRANCE locale instance is a DecimalFormat, so grouping and decimal
        // marks follow French conventions.
        val numberFormat = (NumberFormat.getInstance(Locale.FRANCE)) as DecimalFormat
        var pointsStr: String? = null
        val pointsCount = compteUtilisateur.compteUtilisateurEntity.carteFidelite?.pointsMonnaie
        try {
            // A null points value (a balance that is not a whole number) makes format throw, so
            // pointsStr stays null and the button is hidden just below, with no value in its text.
            pointsStr = numberFormat.format(pointsCount)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
        // The button is visible only for a positive balance that was formatted. A null balance
        // counts as 0, so a null or 0 balance hides it.
        binding.cartefideliteButtonPoints.visibility = if ((pointsCount ?: 0 ) > 0 && pointsStr != null) View.VISIBLE else View.GONE
        // The text is built even when the button is hidden.
        binding.cartefideliteButtonPoints.text = SpannableStringBuilder().apply {
            // Libellé
            val libelleRscId = if (FeatureToggle.OSCAR.isEnable())
                R.string.carte_fidelite_points_prime else R.string.carte_fidelite_points_monnaie
            append(getString(libelleRscId))
            // Valeur
            val start = length
            append(pointsStr.orEmpty())
            setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.cartefideliteButtonPoints.setOnClickListener {
            // The analytics event is sent before the page opens in a custom tab.
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mon_compte", "informations_points_monnaie", "informations_points_monnaie")

            val customTabsIntent = CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon))
                    .build()

                    customTabsIntent.launchUrl(appCompatActivity, Uri.parse("https://loyalty.example/programme#program-fid-3"))
        }

        // Without a card, this block does not run, so the advantages and call buttons get no click
        // listeners and the call text keeps the layout default.
        compteUtilisateur.compteUtilisateurEntity.carteFidelite?.let { carteFidelite ->
            if (FeatureToggle.OSCAR.isEnable()) {
                // ColorStateList uses the first state set that matches, and the empty set matches
                // every state. The pressed entry must therefore come first, or the card colour
                // would also show while pressed.
                binding.cartefideliteButtonPoints.setTextColor(
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                        intArrayOf(
                            ContextCompat.getColor(appCompatActivity, R.color.inoui_carbon),
                            ContextCompat.getColor(appCompatActivity, carteFidelite.couleurNomPrenom)))
                )
                binding.cartefideliteButtonPoints.background =
                    ContextCompat.getDrawable(appCompatActivity, R.drawable.selector_default_carbon_pressed_white)
            }

            binding.cartefideliteButtonAvantages.setOnClickListener {
                startFragment(FidelityAvantagesFragment())
            }

            binding.cartefideliteButtonAppeler.text = getString(R.string.carte_fidelite_ligne_telephonique)
            // The number is taken from the displayed string with spaces removed, so a value shown
            // as groups of digits is dialled as one run of digits.
            val phoneNumber = binding.cartefideliteButtonAppeler.text.toString().replace(" ", "")
            if (FeatureToggle.OSCAR.isEnable()) {
                // Statuses VL and VT get the gvlc wording, and every other status gets the gv
                // wording. Both include the status label.
                binding.fideliteClicktocallDescription.text = if (listOf(CarteFidelite.StatutEnum.VL, CarteFidelite.StatutEnum.VT).contains(carteFidelite.statut))
                    getString(R.string.carte_fidelite_ligne_telephonique_description_gvlc, carteFidelite.libelleStatut)
                else
                    getString(R.string.carte_fidelite_ligne_telephonique_description_gv, carteFidelite.libelleStatut)
            } else {
                // With the old design, only these four statuses show the line, with the status
                // label upper-cased. For any other status, both the description and the button are
                // hidden.
                if (listOf(CarteFidelite.StatutEnum.VP, CarteFidelite.StatutEnum.VL,
                        CarteFidelite.StatutEnum.VG, CarteFidelite.StatutEnum.VT).contains(carteFidelite.statut)) {
                    binding.fideliteClicktocallDescription.text = getString(
                        R.string.fidelite_label_info_card_vl,
                        carteFidelite.libelleStatut.uppercase(Locale.getDefault())
                    )
                } else {
                    binding.fideliteClicktocallDescription.visibility = View.GONE
                    binding.cartefideliteButtonAppeler.visibility = View.GONE
                }
            }
            binding.cartefideliteButtonAppeler.setOnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the user to
                // place the call.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This listener is set even when there is no account, unlike the listeners in initData.
        binding.cartefideliteImageviewQrcodeinfo.setOnClickListener {
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mon_compte", "informations_carte_fid", "informations_carte_fid")
            goFAQ(WebViewModel.FAQ_QUESTION.CONTROL_BOARD)
        }
        // initData runs after super.onViewCreated, once the binding from onCreateView is
        // available.
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Brightness goes to maximum while the screen is in the foreground, and onPause restores
        // the user setting.
        setMaxBrightness()
    }

    override fun onPause() {
        super.onPause()
        setUserBrightness()
    }
}
