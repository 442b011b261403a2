/*
 * Keeps the FAQ's HTML answers in memory, keyed by question, along with the date they were last
 * updated, and restores both from the serialized store. firstLoad reads one JSON string stored
 * under JSON_WEBVIEWMODEL. It takes the date from that JSON, then looks up each question's content
 * under the "faq" prefix joined to that question's url, and fills faqContent, which getHtmlContent
 * then reads. The two enums are linked by an integer: each FAQ_QUESTION's idCategorie matches a
 * FAQ_CATEGORIES id. Loading and saving are handed to an IModelActions set through
 * setModelActions, and save only forwards once firstLoad has flagged the model as loaded.
 */
package fr.velbemex.compagnonpro.data.model.other

import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.data.SerializableModel
import org.json.JSONObject
import org.json.JSONTokener
import java.util.Date

/**
 * Modèle contenant les contenus de la FAQ et leur date de mise à jour.
 */
class WebViewModel : SerializableModel() {

    companion object {

        /**
         * Log tag used only by the error logging in firstLoad.
         */
        private val TAG = WebViewModel::class.java.simpleName

        /**
         * Key for the whole model's JSON text in the SerializableModel store; it is public, so
         * other code can read or write the same entry.
         */
        const val JSON_WEBVIEWMODEL = "compagnonPro_webviewmodel"

        /**
         * Key inside the stored JSON for the update date, read with loadDate in firstLoad.
         */
        private const val JSON_FAQ_DATE_MAJ = "faqDateMaj"
        /**
         * Used as a prefix, not a full key: a question's content is stored under this prefix
         * followed by its url, so changing either one leaves previously stored content
         * unreachable.
         */
        private const val JSON_FAQ = "faq"
    }

    /**
     * Date de mise à jour des faqs.
     */
    var faqDateMaj: Date? = null
    /**
     * Contient la correspondance entre une question et son contenu html.
     */
    val faqContent = HashMap<FAQ_QUESTION, String>()
    /**
     * Retourne le contenu html d'une question de la faq.
     */
    fun getHtmlContent(question: FAQ_QUESTION): String? {
        // Returns null when nothing was loaded for this question, for example before firstLoad
        // runs or when the stored JSON has no key for it.
        return faqContent[question]
    }

    /**
     * Catégories de question de la FAQ.
     *
     */
    enum class FAQ_CATEGORIES constructor(val id: Int, val text: String) {
        /**
         * Each entry's text is fetched from application resources when the enum class is first
         * initialized, so CompagnonProApplication.instance must be available by then and the text
         * stays fixed afterwards.
         */
        TARIF_TER_REGION_SUD(
            8,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat8)
        ),
        OFFRE(1, CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat2)),
        EXCHANGE(2, CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat1)),
        ABONNEMENT_DEMATERIALISE(
            9,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat9)
        ),
        CONTROL(4, CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat4)),
        SERVICEPRO(5, CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat5)),
        FIDELITY(6, CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat6)),

        HELP(7, CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cat7));

        companion object {
            /**
             * Retourne la catégorie de FAQ à partir de son identifiant.
             * @param categorie l'id.
             * @return la catégorie.
             */
            fun getByCategorie(categorie: Int): FAQ_CATEGORIES? {
                // Linear scan in declaration order that returns the first entry whose id matches;
                // an id that no entry uses, such as 0, gives null rather than an exception.
                for (faq in FAQ_CATEGORIES.values()) {
                    if (faq.id == categorie) {
                        return faq
                    }
                }
                return null
            }
        }

    }


    /**
     * Questions/Réponses de la FAQ.
     * @property question la question.
     * @property url l'url de la réponse (formatage HTML).
     * @property idCategorie l'identifiant de la catégorie.
     *
     */
    enum class FAQ_QUESTION constructor(
        val idCategorie: Int,
        val question: String,
        val url: String
    ) {
        /**
         * These four questions use category id 8, so FAQ_QUESTION.getByCategorie(8) lists them
         * under TARIF_TER_REGION_SUD.
         */
        TARIF_TER_POURQUOI(
            8,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_tarif_ter_region_pourquoi),
            "https://faq-statics.example/faq/juxta-evolution.htm"
        ),
        TARIF_TER_IMPACT(
            8,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_tarif_ter_region_impact),
            "https://faq-statics.example/faq/juxta-impact.htm"
        ),
        TARIF_TER_SITUATIONS(
            8,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_tarif_ter_region_situations),
            "https://faq-statics.example/faq/juxta-situation.htm"
        ),
        TARIF_TER_CARTE_FID(
            8,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_tarif_ter_region_carte_fid),
            "https://faq-statics.example/faq/juxta-visibilite-fid.htm"
        ),

        /**
         * Besides naming the answer page, url forms the suffix of this question's storage key in
         * firstLoad, so two questions with the same url would share stored content.
         */
        APPLICATION_TARGET(
            1,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_application_target),
            "https://faq-statics.example/faq/app-qui.htm"
        ),
        TGV_PRO_OFFER(
            1,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_tgv_pro_offer),
            "https://faq-statics.example/faq/app-offre.htm"
        ),
        GET_ALL_TRAVELS(
            1,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_get_all),
            "https://faq-statics.example/faq/app-synchro.htm"
        ),
        PRO_TICKET_ADVANTAGES(
            1,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_pro_ticket_advantage),
            "https://faq-statics.example/faq/pro-avantages.htm"
        ),
        RESERVE_TICKET(
            1,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_reserve_ticket),
            "https://faq-statics.example/faq/app-reserver.htm"
        ),
        EXCHANGE_TICKET(
            2,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_exchange_ticket),
            "https://faq-statics.example/faq/app-echange.htm"
        ),
        EXCHANGE_TICKET_CONDITIONS(
            2,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_exchange_ticket_conditions),
            "https://faq-statics.example/faq/apv-echange.htm"
        ),
        CANCEL_TICKET(
            2,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_cancel_ticket),
            "https://faq-statics.example/faq/apv-annulation.htm"
        ),
        PRO_EXCHANGE(
            2,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_pro_echange),
            "https://faq-statics.example/faq/apv-echange-garanti.htm"
        ),
        CHANGE_TICKET_DATE(
            2,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_change_ticket_dte),
            "https://faq-statics.example/faq/apv-echange-date.htm"
        ),
        SERVICES_WHEN_EXCHANGE(
            2,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_services_when),
            "https://faq-statics.example/faq/apv-annulation-services.htm"
        ),
        DEMAT_SOUSCRIPTION(
            9,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_abonnement_demat_comment),
            "https://faq-statics.example/faq/demat-adhesion.htm"
        ),
        DEMAT_MODIFIER_PHOTO(
            9,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_abonnement_demat_photo),
            "https://faq-statics.example/faq/demat-photo.htm"
        ),
        DEMAT_RESILIATION(
            9,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_abonnement_demat_resilier),
            "https://faq-statics.example/faq/demat-resiliation.htm"
        ),
        DEMAT_RENOUVELLEMENT(
            9,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_abonnement_demat_renouvellement),
            "https://faq-statics.example/faq/demat-adhesion-renouvellement.htm"
        ),
        DEMAT_REMBOURSEMENT(
            9,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_abonnement_demat_remboursement),
            "https://faq-statics.example/faq/remboursement-abo-carte.htm"
        ),
        CONTROL_BOARD(
            4,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_control_board),
            "https://faq-statics.example/faq/app-control-billlet.htm"
        ),
        TRAVEL_WITH_CARTE(
            4,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_travel_carte_liberte),
            "https://faq-statics.example/faq/demat-voyage.htm"
        ),
        PRO_BENEFICIARY(
            5,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_pro_beneficiary),
            "https://faq-statics.example/faq/pro-services.htm"
        ),
        TICKET_JUSTIFICATORY(
            5,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_ticket_justif),
            "https://faq-statics.example/faq/app-justificatif.htm"
        ),
        ORDER_AT_BAR(
            5,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_order_at_bar),
            "https://faq-statics.example/faq/bar-commande.htm"
        ),
        TRAVELER_ADVANTAGES(
            6,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_traveler_advantages),
            "https://faq-statics.example/faq/app-mentions-legales.htm"
        ),
        APPLICATION_PROBLEM(
            7,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_application_problem),
            "https://faq-statics.example/faq/app-probleme.htm"
        ),
        COMPLAINT(
            7,
            CompagnonProApplication.instance.applicationContext.getString(R.string.faq_complaint),
            "https://faq-statics.example/faq/recla-garantie-ponctualite.htm"
        );

        companion object {
            /**
             * Retourne la liste des questions associées à une catégorie donnée.
             * @param categorie L'identifiant de la catégorie.
             * @return La liste des questions.
             */
            fun getByCategorie(categorie: Int): List<FAQ_QUESTION> {
                // Builds a new list on each call, in declaration order; getByCategorie(7) returns
                // [APPLICATION_PROBLEM, COMPLAINT], and an unknown id returns an empty list, never
                // null.
                val contents = ArrayList<WebViewModel.FAQ_QUESTION>()
                for (faq in WebViewModel.FAQ_QUESTION.values()) {
                    if (faq.idCategorie == categorie) {
                        contents.add(faq)
                    }
                }
                return contents
            }
        }
    }

    /**
     * Interface des actions de chargement/sauvegarde.
     *
     *
     */
    interface IModelActions {
        /**
         * Called by the model's load override; the implementation set through setModelActions does
         * the actual loading.
         */
        fun load()

        /**
         * Called by save, but only once the model has been flagged as loaded.
         */
        fun save()
    }

    /**
     * Actions de chargement/sauvegarde véritables.
     */
    @JsonIgnore
    private var modelActions: IModelActions? = null

    /**
     * Contient la destination du model.
     * @param modelActions la destination.
     */
    fun setModelActions(modelActions: IModelActions) {
        // Replaces any earlier destination; until this is called, load and save do nothing because
        // both use a safe call on modelActions.
        this.modelActions = modelActions
    }

    /**
     * Effectue le premier chargement du modèle.
     */
    @Synchronized
    fun firstLoad() {
        // The whole read is wrapped so that any failure, including malformed JSON, is logged and
        // ignored instead of stopping startup.
        try {
            // When the stored value is null or blank, parsing is skipped and faqDateMaj and
            // faqContent keep whatever they already held.
            val data = SerializableModel.getFromStore(JSON_WEBVIEWMODEL)
            if (data != null && !data.isBlank()) {
                val objFaq = JSONObject(JSONTokener(data))

                // Reads the update date through the SerializableModel helper, passing false as its
                // third argument, the same way the content strings are read below.
                faqDateMaj = loadDate(objFaq, JSON_FAQ_DATE_MAJ, false)

                // For each question the key is JSON_FAQ plus its url; a question with no stored
                // string is skipped, so whatever is already in the map for it stays.
                for (faqQuest in FAQ_QUESTION.values()) {
                    val content = loadString(objFaq, JSON_FAQ + faqQuest.url, false)
                    if (content != null) {
                        // put overwrites an existing entry, so calling firstLoad again can add or
                        // replace content but never removes a question that is no longer stored.
                        faqContent.put(faqQuest, content)
                    }
                }
            }
        } catch (e: Throwable) {
            // Only logs the error; the content read before the failure stays in faqContent.
            Log.e(TAG, e.message, e)
        }
        // Placed after the try/catch so the model is marked loaded even when the store was empty
        // or parsing failed, which is what later lets save forward to modelActions.
        setLoaded(true)
    }

    /**
     * Forwards straight to modelActions and does nothing if none is set; like firstLoad and save
     * it locks on this instance, so the three never run at the same time on one model.
     */
    @Synchronized
    override fun load() {

        modelActions?.load()

    }

    /**
     * Sauvegarde le modèle.
     */
    @Synchronized
    fun save() {
        // Until isLoaded is true, which firstLoad sets, modelActions.save is not called, so a save
        // requested before the first load is dropped rather than delayed.
        if (isLoaded) {
            modelActions?.save()
        }
    }

}
