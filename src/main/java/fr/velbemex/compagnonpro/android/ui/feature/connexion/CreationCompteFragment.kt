/*
 * Drives an account sign-up screen. It collects civility, surname, first name, birth date and a
 * password for an email address received as an argument. It validates these values and submits
 * them through the repository's createAccount call. onViewCreated wires per-field validators, text
 * listeners and a legal notice with two clickable ranges, and the button runs formulaireEstValide
 * before validation. The birth date lives in dateDeNaissanceCalendrier: the date picker writes it,
 * and both the minimum-age check and the submission read it. On success the back stack is cleared
 * and the login screen opens with the same email.
 */
package fr.velbemex.compagnonpro.android.ui.feature.connexion

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import date.format.DateFormatPattern
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentCreationCompteBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.forms.Formulaire
import fr.velbemex.compagnonpro.data.forms.Rules
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.repository.SncfConnectRepository
import i.d.a.DateUtils
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import java.text.Normalizer
import java.util.Calendar
import java.util.Locale

@Suppress("UNUSED_PARAMETER")
class CreationCompteFragment : BaseFragment() {

    companion object {
        /**
         * Minimum age in whole years accepted by validationDateDeNaissance; exactly 15 passes.
         */
        private const val MINI_AGE = 15
        /**
         * Date the picker shows the first time it opens, before the user has chosen anything.
         */
        private const val DATEPICKER_DEFAULT_YEAR = 1990
        private const val DATEPICKER_DEFAULT_MONTH = Calendar.JANUARY
        private const val DATEPICKER_DEFAULT_DAY = 1

        private const val ARG_EMAIL = "ARG_EMAIL"
        /**
         * Stores the email in the arguments bundle so that onCreate can read it back, including
         * when the system recreates the fragment.
         */
        fun newInstance(email: String) =
                CreationCompteFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_EMAIL, email)
                    }
                }
    }

    /**
     * Screen identifiers attached to this page's analytics.
     */
    override fun getEventBundle(): Bundle = bundleOf("ecranRubrique" to "connexion_inscription",
        "ecran" to "connexion_inscription / inscription")

    /**
     * valeur is the civility code sent to createAccount.
     */
    enum class CiviliteEnum(val valeur: String) {
        MONSIEUR("M"),
        MADAME("Mme")
    }

    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView; outside
     * that window _binding is null and this accessor throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentCreationCompteBinding? = null

    /**
     * Holds the chosen birth date. It starts at the default picker date and is updated by the
     * picker listener. It is read with a +1 month offset because Calendar months start at 0.
     */
    private val dateDeNaissanceCalendrier = Calendar.getInstance().apply {
        set(Calendar.YEAR, DATEPICKER_DEFAULT_YEAR)
        set(Calendar.MONTH, DATEPICKER_DEFAULT_MONTH)
        set(Calendar.DAY_OF_MONTH, DATEPICKER_DEFAULT_DAY)
    }

    /**
     * Overwritten with MADAME in onViewCreated before the button listener exists, so this initial
     * value is never what gets submitted.
     */
    private var civilite = CiviliteEnum.MONSIEUR
    private lateinit var email: String
    private lateinit var formulaire: Formulaire

    override fun getPageTitle() = getString(R.string.creationcompte_titre)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string when the argument or the bundle is missing, so the
        // lateinit is always initialised.
        email = arguments?.getString(ARG_EMAIL, "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCreationCompteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each validator lambda reads the field's text at the moment the form runs it, not at
        // setup time.
        binding.creationcompteTextinputlayoutNom.setValidator { Rules.valideNom(binding.creationcompteTextinputlayoutNom.text) }
        binding.creationcompteTextinputlayoutPrenom.setValidator { Rules.validePrenom(binding.creationcompteTextinputlayoutPrenom.text) }
        binding.creationcompteTextinputlayoutDatenaissance.setValidator { Rules.valideDateDeNaissance(binding.creationcompteTextinputlayoutDatenaissance.text) }
        binding.creationcompteTextinputlayoutMotdepasse.setValidator { Rules.valideMotDePasseCompteSncfConnect(binding.creationcompteTextinputlayoutMotdepasse.text) }
        // Receives both the confirmation text and the password field's current text, so the rule
        // compares them when validation runs.
        binding.creationcompteTextinputlayoutConfirmationmotdepasse.setValidator {
            Rules.valideConfirmationMotDePasse(binding.creationcompteTextinputlayoutConfirmationmotdepasse.text, binding.creationcompteTextinputlayoutMotdepasse.text)
        }

        // Groups the five fields checked by validate(). The email field is left out because it is
        // prefilled and disabled below. The age limit is checked separately in
        // validationDateDeNaissance.
        formulaire = Formulaire(
                listOf(
                        binding.creationcompteTextinputlayoutNom,
                        binding.creationcompteTextinputlayoutPrenom,
                        binding.creationcompteTextinputlayoutDatenaissance,
                        binding.creationcompteTextinputlayoutMotdepasse,
                        binding.creationcompteTextinputlayoutConfirmationmotdepasse
                )
        )

        // The group is checked before the listener is attached, so this call does not reach the
        // listener and civilite has to be set by hand right after.
        binding.creationcompteRadiogroupCivilite.check(R.id.creationcompte_radiobutton_mme)
        // La civilité cochée par défaut est Madame
        civilite = CiviliteEnum.MADAME
        // Any checked id other than the Mr button maps to MADAME. This includes a cleared group,
        // where checkedId is -1 and findViewById returns null.
        binding.creationcompteRadiogroupCivilite.setOnCheckedChangeListener { radioGroup, checkedId ->
            val radioButton = radioGroup?.findViewById<RadioButton>(checkedId)

            civilite = when (radioButton) {
                binding.creationcompteRadiobuttonMr -> CiviliteEnum.MONSIEUR
                else -> CiviliteEnum.MADAME
            }
        }

        // Strips accents as the user types, for example "Hélène" becomes "Helene". The text is
        // rewritten only when normalization changed it, so the callback triggered by setText sees
        // identical text and stops. The cursor is then moved to the end.
        binding.creationcompteTextinputlayoutNom.doAfterTextChanged { currentEdit ->
            val inputText = currentEdit.toString()
            val normalizeText = normalizeNFD(inputText)
            if (normalizeText != inputText) {
                binding.creationcompteTextinputlayoutNom.clearText()
                binding.creationcompteTextinputlayoutNom.setText(normalizeText)
                binding.creationcompteTextinputlayoutNom.insertCursorAtIndex(binding.creationcompteTextinputlayoutNom.text.length)
            }
        }

        // Same accent stripping and cursor handling for the first name.
        binding.creationcompteTextinputlayoutPrenom.doAfterTextChanged { currentEdit ->
            val inputText = currentEdit.toString()
            val normalizeText = normalizeNFD(inputText)
            if (normalizeText != inputText) {
                binding.creationcompteTextinputlayoutPrenom.clearText()
                binding.creationcompteTextinputlayoutPrenom.setText(normalizeText)
                binding.creationcompteTextinputlayoutPrenom.insertCursorAtIndex(binding.creationcompteTextinputlayoutPrenom.text.length)
            }
        }

        // The picker opens both on click and when the field gains focus, so it appears however the
        // field is reached.
        binding.creationcompteTextinputlayoutDatenaissance.also { editText ->
            editText.setOnClickListener { affichageSelectionDateNaissance(editText) }
            editText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    affichageSelectionDateNaissance(view)
                }
            }
        }

        // The email is shown read-only. It comes from the fragment arguments and validation sends
        // it unchanged.
        DateUtils.setEnabledRecursively(binding.creationcompteTextinputlayoutEmail, false)
        binding.creationcompteTextinputlayoutEmail.setText(email)

        // On each password change the complexity view rates the text. That view shows once
        // anything is typed, and the hint text hides when the field is empty or when checkPassword
        // returns true.
        binding.creationcompteTextinputlayoutMotdepasse.doAfterTextChanged { currentEdit ->
            val res = binding.creationcompteComplexitypasswordview.checkPassword(currentEdit.toString())

            binding.creationcompteComplexitypasswordview.isVisible = currentEdit.toString().isNotEmpty()
            binding.creationcompteTextviewIndications.isGone = currentEdit.toString().isEmpty() || res
            // Posted so that the scroll runs after the visibility change has been laid out. If the
            // complexity view's bottom lies below the visible area, it scrolls just enough to
            // reveal it. Example: bottom 1200, scroll view height 800, scrollY 300 gives 400 >
            // 300, so it scrolls to 400.
            binding.creationcompteScrollview.post {
                if (binding.creationcompteComplexitypasswordview.bottom - binding.creationcompteScrollview.measuredHeight > binding.creationcompteScrollview.scrollY) {
                    binding.creationcompteScrollview.smoothScrollTo(binding.creationcompteScrollview.scrollX, binding.creationcompteComplexitypasswordview.bottom - binding.creationcompteScrollview.measuredHeight)
                }
            }
        }

        // The notice text contains two substrings, found with indexOf, that become coloured, bold,
        // clickable ranges.
        val cguText = getString(R.string.creationcompte_label_cgu)

        val strCgu = getString(R.string.creationcompte_label_cguindex)
        val cguIndex = cguText.indexOf(strCgu)

        val strPerso = getString(R.string.creationcompte_label_persoindex)
        val persoIndex = cguText.indexOf(strPerso)

        val spannableString = SpannableString(cguText)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.getAppCompatActivity(), R.color.inoui_frenchberry)), cguIndex, cguIndex + strCgu.length, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), cguIndex, cguIndex + strCgu.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Clicking the terms range logs an analytics event, then opens the terms document.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA("connexion_inscription", "inscription", "cgu", null, null, null)
                goCGU()
            }

            // Left empty so the default link drawing (link colour and underline) is not applied;
            // the colour and bold spans set above give these ranges their look.
            override fun updateDrawState(ds: TextPaint) {
                //Ne pas afficher les liens
            }
        }, cguIndex, cguIndex + strCgu.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.getAppCompatActivity(), R.color.inoui_frenchberry)), persoIndex, persoIndex + strPerso.length, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), persoIndex, persoIndex + strPerso.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Clicking the personal-data range logs its own analytics event, then opens the
        // personal-data document.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA("connexion_inscription", "inscription", "perso", null, null, null)
                goDonneesPersos()
            }

            override fun updateDrawState(ds: TextPaint) {
                //Ne pas afficher les liens
            }
        }, persoIndex, persoIndex + strPerso.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what lets the TextView pass touches to the ClickableSpans; without
        // it the ranges are not clickable.
        binding.creationcompteTextviewCgu.movementMethod = LinkMovementMethod.getInstance()
        binding.creationcompteTextviewCgu.text = spannableString

        // Submission starts only when both the field validators and the age check pass.
        binding.creationcompteButtonValidation.setOnClickListener {
            if (formulaireEstValide()) {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA("connexion_inscription", "inscription", "inscription", null, null, null)
                validation()
            }
        }
    }

    /**
     * Hides the keyboard, then shows a date picker opened on the calendar's current value, which
     * is either the default or the last date picked. Choosing a date writes it back to both the
     * calendar and the field text.
     */
    private fun affichageSelectionDateNaissance(v: View) {
        getAppCompatActivity().runOnUiThread {
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
            val dateNaissanceFragment = DatePickerDialog(
                    getAppCompatActivity(),
                    DatePickerDialog.OnDateSetListener { _, year, month, day ->
                        dateDeNaissanceCalendrier.set(Calendar.YEAR, year)
                        dateDeNaissanceCalendrier.set(Calendar.MONTH, month)
                        dateDeNaissanceCalendrier.set(Calendar.DAY_OF_MONTH, day)

                        // This text is only for display; the age check and the submission read the
                        // calendar, not this text.
                        binding.creationcompteTextinputlayoutDatenaissance.setText(DateUtils.formatDate(
                            dateDeNaissanceCalendrier.time,
                            DateFormatPattern.DD_MMMM_YYYY,
                            false
                        ))
                    },
                    dateDeNaissanceCalendrier.get(Calendar.YEAR),
                    dateDeNaissanceCalendrier.get(Calendar.MONTH),
                    dateDeNaissanceCalendrier.get(Calendar.DAY_OF_MONTH)
            )
            dateNaissanceFragment.setTitle(getString(R.string.creationcompte_label_datenaissance))
            dateNaissanceFragment.show()
        }
    }

    /**
     * Both checks are called before the results are combined, so errors appear on every invalid
     * field at once instead of stopping at the first failure.
     */
    private fun formulaireEstValide(): Boolean {
        val formulaireValide = formulaire.validate()
        val dateNaissanceValide: Boolean = validationDateDeNaissance()
        return dateNaissanceValide && formulaireValide
    }

    /**
     * Opens the terms document through goWeb, under the terms title.
     */
    private fun goCGU() {
        goWeb(
            "https://cgu.example/cgu/cgu-android.htm",
            getString(R.string.creationcompte_titre_cgu),
            false,
            false,
            false,
            null
        )
    }

    /**
     * Opens the personal-data document through goWeb, under its own title.
     */
    private fun goDonneesPersos() {
        goWeb(
            "https://account.example/tos/FR_dcp.html",
            getString(R.string.creationcompte_titre_perso),
            false,
            false,
            false,
            null
        )
    }

    // Retourne true si le champ date de naissance est vide ou valide
    private fun validationDateDeNaissance(): Boolean {
        // Starts as true, so an empty field passes here; whether a value is required is left to
        // the field's validator.
        var res = true
        if (binding.creationcompteTextinputlayoutDatenaissance.text.isNotBlank()) {
            val today: LocalDate = LocalDate.now()
            val enfant: LocalDate = LocalDate.of(
                dateDeNaissanceCalendrier.get(Calendar.YEAR),
                dateDeNaissanceCalendrier.get(Calendar.MONTH) + 1, // Décalage dû au mois qui commence à 0 janvier
                dateDeNaissanceCalendrier.get(Calendar.DAY_OF_MONTH)
            )

            // until counts only complete years. Example: someone whose 15th birthday is tomorrow
            // gets 14 and is refused; on the birthday itself they get 15 and pass.
            val diff = enfant.until(today, ChronoUnit.YEARS)
            if (diff >= MINI_AGE) { // La personne a 15 ans ou plus
                // Removes any earlier too-young error once the age is acceptable.
                binding.creationcompteTextinputlayoutDatenaissance.clearError()
            } else { // La personne à moins de 15 ans
                val err = getString(R.string.creationcompte_erreur_datenaissance_trop_jeune)
                binding.creationcompteTextinputlayoutDatenaissance.setError(err)
                res = false
            }
        }

        return res
    }

    /**
     * NFD splits an accented letter into its base letter plus a combining mark, and every
     * non-ASCII code point is then dropped, so "é" becomes "e". Characters with no ASCII base
     * letter, such as "ß", disappear entirely.
     */
    private fun normalizeNFD(original: String): String {
        val normalized = Normalizer.normalize(original, Normalizer.Form.NFD)
        return "[^\\p{ASCII}]".toRegex().replace(normalized, "")
    }

    /**
     * Builds the request from the form and submits it; it is reached only after
     * formulaireEstValide has returned true.
     */
    private fun validation() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        // The loading message stays up until the success callback stops it.
        startLoadingMessage(this.getAppCompatActivity())

        // Formatage de nom :
        // - prendre les informations saisies
        val nomFormat = binding.creationcompteTextinputlayoutNom.text.trim { it <= ' ' }.toString()
        // - recherche des espaces consécutifs pour les remplacer par un espace simple.
        val nomTrimmedSpaces = nomFormat.replace("\\s+".toRegex(), " ")
        // - tout en majuscule
        val nomUpperCase = nomTrimmedSpaces.uppercase(Locale.getDefault())

        // Same formatting for the first name: trim, collapse inner whitespace, then uppercase in
        // the default locale, so "  jean   pierre " becomes "JEAN PIERRE".
        val prenomFormat = binding.creationcompteTextinputlayoutPrenom.text.trim { it <= ' ' }.toString()
        // - recherche des espaces consécutifs pour les remplacer par un espace simple.
        val prenomTrimmedSpaces = prenomFormat.replace("\\s+".toRegex(), " ")
        // - tout en majuscule
        val prenomUpperCase = prenomTrimmedSpaces.uppercase(Locale.getDefault())

        // The birth date comes from the calendar with the month shifted by one, and optin is
        // always sent as true. The Action runs on success and the Consumer runs on error.
        SncfConnectRepository.createAccount(
            civilite = civilite.valeur,
            nom = nomUpperCase,
            prenom = prenomUpperCase,
            dateDeNaissance = LocalDate.of(
                dateDeNaissanceCalendrier.get(Calendar.YEAR),
                dateDeNaissanceCalendrier.get(Calendar.MONTH) + 1,
                dateDeNaissanceCalendrier.get(Calendar.DAY_OF_MONTH)),
            email = binding.creationcompteTextinputlayoutEmail.text,
            password = binding.creationcompteTextinputlayoutMotdepasse.text,
            optin = true
        ).subscribe(
            Action {
                stopLoadingMessage()
                getAppCompatActivity().runOnUiThread {
                    // The dialog is built only while the fragment is still attached, because it
                    // needs the activity and the fragment's resources.
                    if (isAdded)
                        AlertDialog.Builder(this.getAppCompatActivity())
                                .setTitle(getString(R.string.creationcompte_popup_titre))
                                .setMessage(getString(R.string.creationcompte_popup_message))
                                .setPositiveButton(getString(R.string.common_ok)) { d, r ->
                                    parentFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
                                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE first
                                    // clears the whole back stack. The login screen then opens
                                    // with the email and the account-activation flag, and there is
                                    // no way back to this form.
                                    startFragment(ConnexionInscriptionFragment.newInstance(email, messageCompteAActiver = true), false)
                                }
                                .show()
                }

            },
            Consumer {
                // Shows the error's message, which may be null, in the failure popup.
                startPopupFail(
                        message = it.message
                )
            }
        )
    }
}
