package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import date.format.DateFormatPattern
import i.d.a.formatDate
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentDetailTrainBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.model.other.ListGaresModel
import fr.velbemex.compagnonpro.data.model.other.ListGaresModel.ITrainStop
import fr.velbemex.compagnonpro.data.model.train.StationTrain
import fr.velbemex.compagnonpro.data.model.train.TRTrainStopsResponse
import fr.velbemex.compagnonpro.data.model.train.TrainSearchByNumberResponse
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.GareEntity
import fr.velbemex.compagnonpro.repository.TrainRepository
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Le fragment [DetailTrainFragment] a pour but d'afficher la liste des arrets d'un train. Il contient des données que
 * l'on récupère à partir des arguments du fragment, on le crée à l'aide de la méthode [newInstance].
 *
 * Au démarrage, le fragment lance la recherche du train, on attend en retour un [TRTrainStopsResponse] ou un
 * [TrainSearchByNumberResponse] qui contient les détails de l'itinéraire du train
 */
class DetailTrainFragment : BaseFragment() {

    /** Les arguments sont de la forme (Train, Gare, Boolean) qui sont respectivement le train, la gare affichée et
     *  la donnée départ / arrivée. Elles sont traitées dans la méthode [onCreate] **/
    private lateinit var station : GareEntity
    private lateinit var train : StationTrain
    private var depart : Boolean = false

    private var arretsAdapter : StopAdapter? = null

    /** Liste particulière, c'est celle qui reçoit les détails de l'itinéraire du train**/
    private var arrets : MutableList<ListGaresModel.ITrainStop> = mutableListOf()

    /**
     * La classe Binding est générée à la compilation à partir du fichier xml du layout.
     * Elle n'est valable qu'entre onCreateView et onDestroyView.
     */
    private var _binding: FragmentDetailTrainBinding? = null

    /**
     * This throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /** Retourne le titre de la page, en majuscules **/
    override fun getPageTitle(): String = this.getString(R.string.detail_trajet).uppercase(Locale.getDefault())

    /** On extrait les données envoyées en argument à cette instance de [DetailTrainFragment] **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both parcelables are required; the fragment must be created through newInstance or it
        // fails here.
        this.train = this.arguments?.getParcelable(ARG_TRAIN) ?: throw NullPointerException("null cannot be cast to non-null type fr.velbemex.compagnonpro.data.model.train.StationTrain")
        this.station = this.arguments?.getParcelable(ARG_GARE) ?: throw NullPointerException("null cannot be cast to non-null type fr.velbemex.compagnonpro.persistance.model.GareEntity")
        // When the flag is absent, the fragment defaults to the arrival wording.
        this.depart = this.arguments?.getBoolean(ARG_DEPART) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDetailTrainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so that the destroyed view hierarchy is not retained while the
        // fragment lives on.
        _binding = null
    }

    /** At startup, the view is loading. You must wait for the server to response before displaying the result **/
    override fun onStart() {
        super.onStart()
        // Events are only delivered between onStart and onStop. Each return to the foreground
        // starts a new search and shows the loading message again.
        EventBus.getDefault().register(this)
        this.startLoadingMessage(this.appCompatActivity, null)

        // On lance le WSCall qui peuple l'itinéraire du train demandé
        if (this.station.trGare) {
            TrainRepository.rechercheTrainTr(this.train.trainNumber)
        } else if (this.station.glGare) {
            TrainRepository.rechercheTrain(this.train.trainNumber, this.train.dateTime)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /** Called when a web service call failed **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(event : ThrowableCustomEvent){
        // Si c'est l'échec de la recherche train qui est notifié, on affiche la popup d'échec.
        if (event.type == WsThrowableEnum.SEARCH_TRAIN){
            this.startPopupFail(null, null, null)
            CompagnonProApplication.getInstance().firebaseAnalytics.logEvent("screen", bundle)
        }
    }

    /**
     * On traite la réponse, les arrêts doivent être convertis de type [ITrainStop] pour
     * être compatible avec [StopAdapter]. Il faut donc matcher les 'tvsStationCode' des arrêts de [TRTrainStopsResponse]
     * avec le 'codeTvs' des [GareEntity] (des gares). Cela nous permet de rajouter le nom de la station qui est contenu
     * dans l'entité gare. Les arrêts sans gare correspondante sont ignorés.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrainReceive(trTrainStopsResponse : TRTrainStopsResponse){
        val tempList : MutableList<ITrainStop> = mutableListOf()

        trTrainStopsResponse.stops.forEach { swgTrainStop ->
            val gare = AppDatabase.getDatabase().gareDao().getItems().firstOrNull { it.codeTvs == swgTrainStop.tvsStationCode }
            if (gare != null) {
                tempList.add(ITrainStop(swgTrainStop, gare.nom))
            }
        }

        this.stopLoadingMessage()
        // arretsAdapter wraps this same list object, so it is cleared and refilled in place.
        // Assigning a new list would leave the adapter showing the old stops.
        this.arrets.clear()
        this.arrets.addAll(tempList)
        // The adapter is null until onViewCreated has run, so in that case only the list is
        // updated.
        this.arretsAdapter?.notifyDataSetChanged()

        // This is logged after arrets is refilled, so the event carries the origin and destination
        // of the stops just received.
        CompagnonProApplication.getInstance().firebaseAnalytics.logEvent("screen", bundle)
    }


    /**
     * On remplit les informations du train reçues en argument et on prépare la liste des arrêts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)

        // Changement du texte selon si on est au départ ou à l'arrivée.
        binding.detailtrainTextviewOriginedestination.text = this.getString(if (depart){R.string.tableau_horaires_destination} else {R.string.tableau_horaires_provenance})

        binding.detailtrainTextviewTitre.text = this.station.nom?.uppercase(Locale.getDefault())

        binding.detailtrainTextviewDestination.text = this.train.stationName
        binding.detailtrainTextviewHeure.text = this.train.dateTime?.formatDate(DateFormatPattern.HH_MM_COMPACT, true)
        // The "--" placeholder is compared against when the accessibility description is built
        // below, so both must use the same text.
        binding.detailtrainTextviewNumero.text = if (this.train.trainNumber.isNullOrEmpty()) {"--"} else {this.train.trainNumber}

        this.train.lineLabel?.let { binding.detailtrainCardligneterviewLigne.setLigne(it) }
        this.train.lineFontColor?.let { binding.detailtrainCardligneterviewLigne.setTextColor(it) }
        this.train.lineBackgroundColor?.let { binding.detailtrainCardligneterviewLigne.setBackgroundColor(it) }

        // Exactly one of the line badge and the train number is visible: the badge when a line
        // label exists, the number otherwise.
        binding.detailtrainCardligneterviewLigne.visibility = if (this.train.lineLabel.isNullOrEmpty()) {View.GONE} else {View.VISIBLE}
        binding.detailtrainTextviewNumero.visibility = if (this.train.lineLabel.isNullOrEmpty()) {View.VISIBLE} else {View.GONE}

        // A missing platform shows "--", and the accessibility description then leaves out the
        // platform.
        binding.detailtrainTextviewVoie.text = if (this.train.platform.isNullOrEmpty()) {"--"} else {this.train.platform}

        // The perturbation view is only made visible when delayToString returns text. Otherwise it
        // keeps the visibility set by the layout.
        this.train.disturbance?.let {
            val delayString = it.delayToString(this.appCompatActivity)
            if (delayString != null) {
                binding.detailtrainTextviewPerturbation.text = delayString
                binding.detailtrainTextviewPerturbation.visibility = View.VISIBLE
            }
        }

        // getView builds every row itself, so this resource id is never used for the rows. The
        // adapter keeps a reference to arrets, which the receive handlers update in place.
        this.arretsAdapter = StopAdapter(-1, arrets)
        binding.detailtrainListeviewDessertes.adapter = arretsAdapter

        // Description d'accessibilité du bloc d'informations
        var temp = if (this.binding.detailtrainTextviewNumero.text == "--"){""} else {"train numéro " + this.binding.detailtrainTextviewNumero.text}
        if (this.binding.detailtrainTextviewDestination.text != "--"){ temp += if (depart){" à destination de "} else {" en provenance de "} + binding.detailtrainTextviewDestination.text }
        if (this.train.dateTime != null){ temp += if (depart){" partira à "} else {" arrivera à "} + this.train.dateTime?.formatDate(DateFormatPattern.HH_MM, true)}
        if (this.binding.detailtrainTextviewVoie.text != "--"){ temp += " voie " + this.binding.detailtrainTextviewVoie.text}
        // The "Retard " prefix of the displayed delay is removed so the sentence reads "en retard
        // de …".
        if (this.train.disturbance?.delay != null) {temp += ". Ce train est en retard de " + this.binding.detailtrainTextviewPerturbation.text.toString().replace("Retard ", "")}
        this.binding.detailtrainLayoutInfos.contentDescription = temp
    }

    /**
     * En cas de réussite de [TrainRepository.rechercheTrain] on récupère la réponse sous la forme de [TrainSearchByNumberResponse],
     * il faudra la convertir dans un format utilisable par le [StopAdapter].
     *
     * On recherche le trajet numéroté qui contient la station actuellement affichée.
     * Une fois qu'on a récupéré ce trajet le reste se passe comme [onTrainReceive], sauf si aucun arrêt n'est trouvé
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrainReceive(trainSearchByNumberResponse : TrainSearchByNumberResponse){
        val tempList : MutableList<ITrainStop> = mutableListOf()
        // Only the first itinerary that passes through the displayed station (by codeRr) is kept.
        // If itineraries is null or none match, the list stays empty.
        val trainToShow = trainSearchByNumberResponse.itineraries?.firstOrNull {
            it.stops?.any { stop -> stop.stationCode == this.station.codeRr} == true
        }

        trainToShow?.stops?.forEach {
            stop -> tempList.add(ITrainStop(stop))
        }

        // An empty result leaves the displayed stops unchanged and shows the failure popup
        // instead.
        if (tempList.isNotEmpty()) {
            this.stopLoadingMessage()
            this.arrets.clear()
            this.arrets.addAll(tempList)
            this.arretsAdapter?.notifyDataSetChanged()
        } else {
            this.startPopupFail(null, "Aucun trajet trouvé", null)
        }
        // When no stop is found, arrets keeps its previous contents, so this event describes the
        // earlier list, or has no route fields at all.
        CompagnonProApplication.getInstance().firebaseAnalytics.logEvent("screen", bundle)
    }

    /**
     * Petit adapter tout bête pour la liste des arrêts
     * Insère l'un des 3 layoutXML dans la liste en fonction de la position de l'arrêt.
     */
    inner class StopAdapter(resource: Int, private val stops : List<ITrainStop>) : ArrayAdapter<ITrainStop>(appCompatActivity, resource) {

        /** La taille de la liste est simplement la taille du nombre d'arrêts **/
        override fun getCount(): Int = this.stops.size


        /** Construit la vue d'un arrêt **/
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // Un peu de code pour choisir le bon layout en fonction de la position dans la liste
            val item : ITrainStop? = this.stops[position]
            // Position 0 is tested first, so a one-stop list uses the first-stop layout, not the
            // last-stop one.
            val layoutId : Int = when (position) {
                                    0 -> R.layout.detail_train_firststop
                                    stops.size - 1 -> R.layout.detail_train_laststop
                                    else -> R.layout.detail_train_middlestop
                                }

            val viewInflated = appCompatActivity.layoutInflater.inflate(layoutId, null)

            // Première textView, elle est commune à tous
            val stationNameView = viewInflated.findViewById<TextView>(R.id.stopGare)!!
            val name = item?.stationName
            // The stop duration is converted to whole minutes, rounded down. For example, 150000
            // ms gives 2 min, and anything under 60000 ms gives 0 and no suffix.
            val arret = (item?.durationInMillis?.toInt() ?: 0) / 60000
            stationNameView.text = if (arret > 0){
                name + " (" + arret + " min d'arrêt)" } else { name }

            // Deuxième textView, on a codé en dur l'affichage selon la position.
            // C'est un peu moche le if/else de l'enfer amis qui-suis-je-pour-refuser-ca
            val hour = viewInflated.findViewById<TextView>(R.id.stopHeure)!!
            // The first row always shows the departure time. Other rows show the arrival time when
            // it is known and fall back to departure otherwise.
            hour.text = if (position != 0 && item?.arrivee != null){
                item.arrivee?.formatDate(DateFormatPattern.HH_MM_COMPACT, true) } else {
                item?.depart?.formatDate(DateFormatPattern.HH_MM_COMPACT, true)
            }

            // Description d'accessibilité de la cellule
            viewInflated.contentDescription = stationNameView.text.toString().replace("min", " minutes") +
                    if (position != 0 && item?.arrivee != null){
                        ", à " + item.arrivee?.formatDate(DateFormatPattern.HH_MM, true)
                    }
                    else {
                        ", à " + item?.depart?.formatDate(DateFormatPattern.HH_MM, true)
                    }
            return viewInflated
        }
    }

    companion object {

        /** Les constantes pour les arguments (= les données passées à l'objet fragment) **/
        private const val ARG_TRAIN : String = "ARG_TRAIN"
        private const val ARG_GARE : String = "ARG_GARE"
        private const val ARG_DEPART : String = "ARG_DEPART"

        /** Une fonction pour instancier un Fragment avec les bons bundle **/
        fun newInstance (train : StationTrain, gare : GareEntity, depart : Boolean) : DetailTrainFragment {
            val fragment = DetailTrainFragment()
            val args = Bundle()
            args.putParcelable(ARG_TRAIN, train)
            args.putParcelable(ARG_GARE, gare)
            args.putBoolean(ARG_DEPART, depart)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Attributs de cette page, envoyés avec l'événement "screen" de Firebase Analytics
     */
    val bundle: Bundle
        get() {

            val bundle = Bundle()
            bundle.putString("ecranRubrique", "mes_gares")
            // The screen name embeds the station's codeRr between fixed segments.
            bundle.putString("ecran", "mes_gares / " + station.codeRr + " / tableau_de_gare / detail_circulation")
            bundle.putString("ecranGareNom", station.nom)
            bundle.putString("ecranGareUIC", station.codeUic)

            // Origin, destination and their times are only sent once arrets holds stops. A failure
            // event sent before any response therefore has none of these fields.
            if (arrets.isNotEmpty()) {
                // The first and last stops stand for the train's origin and destination.
                bundle.putString("circulationOrigine", arrets[0]?.stationName)
                bundle.putString("circulationDestination", arrets[arrets.size - 1]?.stationName)

                bundle.putString("circulationDateHeureDepart", arrets[0]?.depart?.formatDate(DateFormatPattern.YYYY_MM_DD_HH_MM_SS, true))
                bundle.putString("circulationDateHeureArrivée", arrets[arrets.size - 1]?.arrivee?.formatDate(DateFormatPattern.YYYY_MM_DD_HH_MM_SS, true))
            }

            bundle.putString("circulationNumeroTrain", train.trainNumber)

            return bundle
        }
}
