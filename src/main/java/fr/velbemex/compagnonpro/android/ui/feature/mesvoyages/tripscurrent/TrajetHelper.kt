/*
 * Binds the header and the trip rows of a RecyclerView list of current journeys. The header shows
 * the last sync time and an optional banner with a tappable link. Each row is built from a Trajet
 * together with live stop data. The public map pivTrainStopsResponseBySegmentTrain is read on
 * every row bind, keyed by TrainRepository.defineKeyMapTrainStops of a segment. It decides whether
 * a trip counts as finished, which disturbances appear and which stops go to the subviews, so
 * entries must be in place before a row is bound to affect it. Wifi availability is fetched per
 * cleWifi key and cached in wifiByTrajet, while user actions go back through the constructor
 * callbacks.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripscurrent

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import date.format.DateFormatPattern
import i.d.a.DateUtils
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentMesVoyagesEnCoursHeaderBinding
import fr.velbemex.compagnonpro.android.databinding.FragmentTrajetItemBinding
import fr.velbemex.compagnonpro.android.services.tgvconnect.TgvConnectService
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.SCHEDULED_DESTINATION_DISPLAY_MODES
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.SCHEDULED_ORIGIN_DISPLAY_MODES
import fr.velbemex.compagnonpro.persistance.model.BilletEntity
import fr.velbemex.compagnonpro.persistance.model.Restaurant
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.ServicesABordEnum
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import fr.velbemex.compagnonpro.ws.model.requestresponse.StopType
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Date
import java.util.Locale

/**
 * Items handed to this helper are cast to Trajet in onBindItem and onItemClick, so the list must
 * hold only Trajet objects.
 */
class TrajetHelper(
    val context: Context,
    val onClick: ((Trajet) -> Unit),
    private val onClickBillet: ((Trajet) -> Unit),
    private val onClickEchanger: ((Trajet) -> Unit),
    private val onClickAnnuler: ((Trajet) -> Unit),
    private val onClickRepas: ((Restaurant) -> Unit),
    private val onClickBar: () -> Unit,
    private val onClickWifi: ((SegmentEntity, String) -> Unit),
    val onClickEnSavoirPlusJuxtaposition: (() -> Unit),
    private val displayBandeauJuxtaposition: Boolean
) : CustomRecyclerView.RecyclerViewHelper<Any>() {

    /**
     * Live stop data shared by all rows and never written here; when it is empty, no row shows
     * disturbances.
     */
    val pivTrainStopsResponseBySegmentTrain = mutableMapOf<String, PivTrainStopsResponse>()
    /**
     * Wifi answers per trip wifi key. A key is only added when a response arrives, so an absent
     * key means no answer has been received yet.
     */
    private val wifiByTrajet = mutableMapOf<String, Boolean>()

    override fun onBindHeader(headerView: View) {
        super.onBindHeader(headerView)

        FragmentMesVoyagesEnCoursHeaderBinding.bind(headerView).apply {
            // Epoch milliseconds of the last sync; a missing context, preferences file or key all
            // fall back to 0.
            val lastSynchro = CompagnonProApplication.instance.applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getLong(
                    "last_update_DV_PIV",0L) ?: 0L
            // 0 is treated as never synced and shows the no-sync message instead of a date.
            this.mesvoyagesencoursheaderTextviewSynchro.text = if (lastSynchro == 0L) {
                context.getString(R.string.trajet_no_synch)
            } else {
                context.getString(R.string.trajet_last_synch, DateUtils.formatDate(Date(lastSynchro), DateFormatPattern.DD_MM_YYYY_HH_MM, false))
            }

            val bandeauJuxtaposition = SpannableString(context.getString(R.string.juxtaposition_accordeon_message))
            val bandeauJuxtapositionLink = context.getString(R.string.juxtaposition_accordeon_message_link)
            // Tapping the link part of the banner calls the constructor's
            // onClickEnSavoirPlusJuxtaposition callback.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClickEnSavoirPlusJuxtaposition.invoke()
                }

                // Pas de style par défaut : le soulignement est ajouté par un UnderlineSpan
                override fun updateDrawState(ds: TextPaint) {
                }
            }
            // The span covers the first occurrence of the link text inside the message. The link
            // string must therefore appear in the message, because indexOf would return -1 and
            // give an invalid range.
            bandeauJuxtaposition.setSpan(clickableSpan, bandeauJuxtaposition.indexOf(bandeauJuxtapositionLink), bandeauJuxtaposition.indexOf(bandeauJuxtapositionLink) + bandeauJuxtapositionLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The underline on the same range is the only visual cue, since the clickable span
            // draws nothing.
            bandeauJuxtaposition.setSpan(UnderlineSpan(), bandeauJuxtaposition.indexOf(bandeauJuxtapositionLink), bandeauJuxtaposition.indexOf(bandeauJuxtapositionLink) + bandeauJuxtapositionLink.length, 0)

            mesvoyagesencoursheaderAccordeonviewJuxtaposition.setMessage(bandeauJuxtaposition)
            // The message is set in every case; only visibility depends on the constructor flag.
            mesvoyagesencoursheaderAccordeonviewJuxtaposition.visibility = if (displayBandeauJuxtaposition) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onBindItem(itemView: View, items: List<Any>, position: Int) {
        super.onBindItem(itemView, items, position)

        FragmentTrajetItemBinding.bind(itemView).apply {
            val trajet = items[position] as Trajet
            val isFirstTrip = position == 0
            // A trip is finished when live data exists for its last segment and the destination
            // remainingTime is null or at most 0. For example, 0 means finished and 15 means not.
            // Without live data it falls back to the segment's own arrival check, and without
            // segments it is false.
            val trajetTermine = trajet.segments?.lastOrNull()?.let { segment ->
                pivTrainStopsResponseBySegmentTrain[TrainRepository.defineKeyMapTrainStops(segment)]?.let { pivTrainStopsResponse ->
                    (pivTrainStopsResponse.destination?.remainingTime ?: 0L) <= 0L
                } ?: segment.dateArriveeBeforeCurrentDate
            } ?: false

            // Only the first row can hide its date. It shows the date when departure falls on
            // today's day and year in Europe/Paris, or departed within the last 24 hours. For
            // example, a departure at 23:30 seen at 00:10 the next day is still shown.
            val dateDepartOk = isFirstTrip.let { result ->
                if (result) {
                    val dateDepart = trajet.trajetEntity.dateDepart
                    // Stays null when there is no departure date, which makes isDeCeJour false.
                    val dateAjourdhui = dateDepart?.run { ZonedDateTime.now(ZoneId.of("Europe/Paris")) }

                    // Compares day of year and year, so the same calendar day in another year does
                    // not match.
                    val isDeCeJour = dateDepart != null && dateDepart.dayOfYear == dateAjourdhui?.dayOfYear && dateDepart.year == dateAjourdhui?.year

                    isDeCeJour ||
                        (trajet.dateDepartAfterCurrentDateMinus24h && trajet.dateDepartBeforeCurrentDate)
                } else {
                    true
                }
            }

            // Pnr
            val pnr = trajet.trajetEntity.pnr
            // Restaurant
            val restaurant = trajet.segments?.find { it.restaurant != null }?.restaurant
            // True when any segment lists BAR; segments with no service list count as empty.
            val barService = trajet.segments?.flatMap { it.servicesABord ?: emptyList() }?.any { it == ServicesABordEnum.BAR } == true
            // Segment wifi
            val segmentWifi = if (trajet.segments?.size == 1) {
                // With a single segment it is used whatever its times are.
                trajet.segments?.first()
            } else {
                // With several segments, picks the one running now, else the first if the trip has
                // not started, else the last once it has departed. It is null if none fits, for
                // example with no segments.
                trajet.segments?.find { it.dateDepartBeforeCurrentDate && it.dateArriveeAfterCurrentDate }
                    ?: trajet.segments?.firstOrNull()?.takeIf { it.dateDepartAfterCurrentDate }
                    ?: trajet.segments?.lastOrNull()?.takeIf { it.dateDepartBeforeCurrentDate }
            }

            // Finished trips lose the ripple background.
            trajetItemLayout.background = if (trajetTermine) {
                null
            } else {
                context.getDrawable(R.drawable.ripple_grisclaire_background_white)
            }

            // Data is still set on every row even though the triptych is only visible on the first
            // one.
            trajetItemTriptyque.isVisible = isFirstTrip
            trajet.segments?.let {
                trajetItemTriptyque.setData(
                    trajet = trajet,
                    segments = it,
                    stopsResultMap = pivTrainStopsResponseBySegmentTrain
                )
            }

            // Read after setData so the description reflects the data just bound.
            trajetItemTriptyque.contentDescription = trajetItemTriptyque.getContentDescriptionBloc()

            trajetItemTextviewOd.text = context.getString(
                R.string.trajet_item_origin_destination,
                trajet.trajetEntity.libelleOrigine,
                trajet.trajetEntity.libelleDestination
            )

            // Invisible rather than gone, so the row keeps its layout space.
            trajetItemTextviewDate.isInvisible = !dateDepartOk
            trajetItemTextviewDate.text =
                trajet.trajetEntity.dateDepart.run { DateUtils.formatZonedDateTime(this, DateFormatPattern.EEEE_DD_MMMM_YYYY).uppercase(Locale.getDefault()) }

            // Bolds the first occurrence of the PNR inside the formatted reference text.
            if (pnr != null) {
                trajetItemTextviewRef.text =
                    SpannableString(context.getString(R.string.trajet_item_pnr, pnr)).apply {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            indexOf(pnr),
                            indexOf(pnr) + pnr.length,
                            0
                        )
                    }
            } else {
                // Cleared so a recycled view does not keep the previous trip's reference.
                trajetItemTextviewRef.text = ""
            }

            trajet.segments?.let {
                it.firstOrNull()?.let {
                    // Train information always comes from the first segment.
                    trajetItemInfotrainview.setInformations(
                        segment = it,
                        dureeEnMin = trajet.trajetEntity.dureeEnMin
                    )
                }
            }

            // Disturbances are shown only for unfinished trips and only when some live data is
            // loaded.
            if (!trajetTermine && pivTrainStopsResponseBySegmentTrain.isNotEmpty()) {
                // Departure side: live stops of the first segment whose display modes include a
                // scheduled-origin mode; the first disturbance found is kept.
                val perturbationsDepart = trajet.segments?.firstOrNull()?.let { tmpSegmentOrigine ->
                    pivTrainStopsResponseBySegmentTrain.filterKeys {
                        it == TrainRepository.defineKeyMapTrainStops(tmpSegmentOrigine)
                    }
                        .mapNotNull { it.value.stops?.filter { it.displayModes.any { displayMode -> displayMode in SCHEDULED_ORIGIN_DISPLAY_MODES } } }
                        .flatten()
                        .mapNotNull { it.disturbance }
                        .firstOrNull()
                }
                // Arrival side: destination-mode stops of the last segment, keeping the last
                // disturbance found. With one segment, both sides read the same entry.
                val perturbationsArrivee = trajet.segments?.lastOrNull()?.let { tmpSegmentDestination ->
                    pivTrainStopsResponseBySegmentTrain.filterKeys {
                        it == TrainRepository.defineKeyMapTrainStops(tmpSegmentDestination)
                    }
                        .mapNotNull { it.value.stops?.filter { it.displayModes.any { displayMode -> displayMode in SCHEDULED_DESTINATION_DISPLAY_MODES } } }
                        .flatten()
                        .mapNotNull { it.disturbance }
                        .lastOrNull()
                }

                // At most two disturbances, one per side, with missing sides dropped.
                val segmentsTripPerturbations = listOfNotNull(perturbationsDepart, perturbationsArrivee)
                // ARRIVAL is used only when the arrival side alone has a disturbance; any
                // departure disturbance gives STOP.
                trajetItemTripinfovoyageur.displayDisturbance(
                    disturbances = segmentsTripPerturbations,
                    where = if (perturbationsDepart == null && perturbationsArrivee != null) {
                        StopType.ARRIVAL
                    } else {
                        StopType.STOP
                    },
                    showSeeMore = false
                )
                // Hidden when neither side found a disturbance, even though displayDisturbance was
                // called.
                trajetItemTripinfovoyageur.isVisible = segmentsTripPerturbations.isNotEmpty()
            } else {
                trajetItemTripinfovoyageur.isGone = true
            }

            trajetItemTripstopsview.greyMode = trajetTermine
            // Only live data keyed by this trip's own segments is passed to the stops view.
            trajetItemTripstopsview.setData(
                trajet = trajet,
                stopsResultMap = pivTrainStopsResponseBySegmentTrain.filterKeys { keyMap -> trajet.segments?.map { TrainRepository.defineKeyMapTrainStops(it) }?.contains(keyMap) ?: false }
            )

            // initData runs even when the banner is hidden.
            trajetItemBanniereconditionechangeview.isVisible = trajet.trajetEntity.echangeable || trajet.trajetEntity.annulable
            trajetItemBanniereconditionechangeview.initData(trajet)

            // Registering a listener makes the area clickable, so taps on it are consumed there
            // rather than passed to its parent.
            trajetItemLayoutAccessrapide.setOnClickListener { }
            trajetItemLayoutAccessrapide.isVisible = !trajetTermine

            trajetItemQrcode.setOnClickListener { onClickBillet(trajet) }

            trajetItemEchanger.isVisible = trajet.trajetEntity.echangeable
            trajetItemEchanger.setOnClickListener { onClickEchanger(trajet) }

            trajetItemAnnuler.isVisible = trajet.trajetEntity.annulable
            trajetItemAnnuler.setOnClickListener { onClickAnnuler(trajet) }

            // The icon and description fall back to bar whenever there is no restaurant, even if
            // the button is then hidden.
            trajetItemRepas.setImageResource(if (restaurant != null) R.drawable.ic_repas else R.drawable.ic_bar)
            trajetItemRepas.contentDescription = context.getString(if (restaurant != null) R.string.trajet_item_repas else R.string.trajet_item_bar)
            trajetItemRepas.isVisible = restaurant != null || barService
            // With one segment the tap opens the restaurant, or the bar when there is none. With
            // several segments it opens the trip through onClick instead.
            trajetItemRepas.setOnClickListener {
                if (trajet.segments?.size == 1) {
                    restaurant?.let { onClickRepas(it) } ?: onClickBar()
                } else {
                    onClick(trajet)
                }
            }

            // Animation lorsque des services dédiés sont inclus et qu'une commande à la place est disponible
            if (trajet.billets?.flatMap { it.servicesInclus ?: emptyList() }?.any { it == BilletEntity.ServicesInclusEnum.DEDICATED_SERVICES } == true &&
                trajet.segments?.map { it.restaurant?.statut }?.contains(Restaurant.StatutEnum.COMMANDE_DISPONIBLE_PLACE) == true) {
                // Started only when dedicated services are included on a ticket and some segment's
                // restaurant status is COMMANDE_DISPONIBLE_PLACE.
                val anim = AnimationUtils.loadAnimation(context, R.anim.sonar)
                trajetitemViewRepasbackgroundanim.startAnimation(anim)
            }

            // The tag records which trip this view currently shows, so the asynchronous wifi
            // answer below can check it.
            trajetItemWifi.tag = trajet.cleWifi
            // Shows the cached answer; the icon stays hidden until an answer is known.
            trajetItemWifi.isVisible = wifiByTrajet.takeIf { it.containsKey(trajet.cleWifi) }?.get(trajet.cleWifi) ?: false
            trajetItemWifi.setOnClickListener {
                // Does nothing if no wifi segment was chosen or the trip has no PNR.
                if (segmentWifi != null && trajet.trajetEntity.pnr != null) {
                    onClickWifi(segmentWifi, trajet.trajetEntity.pnr!!)
                }
            }

            // A request starts only when no answer is cached for this trip's wifi key.
            if (!wifiByTrajet.containsKey(trajet.cleWifi)) {
                // Only the live data for this trip's segments is passed along.
                TgvConnectService.getTgvConnect(
                    trajet,
                    pivTrainStopsResponseBySegmentTrain.filterKeys {
                        trajet.segments?.map { TrainRepository.defineKeyMapTrainStops(it) }?.contains(it)
                            ?: false
                    }
                ).subscribe { response ->
                    wifiByTrajet[trajet.cleWifi] = response
                    // The view may have been rebound to another trip before the answer arrives.
                    // The tag check keeps the answer off the wrong row, while the cache is still
                    // updated.
                    if (trajetItemWifi.tag == trajet.cleWifi) {
                        trajetItemWifi.isVisible = response
                    }
                }
            }
        }
    }

    /**
     * A row tap casts the item to Trajet and forwards it to onClick.
     */
    override fun onItemClick(itemView: View, items: List<Any>, position: Int) {
        super.onItemClick(itemView, items, position)
        onClick(items[position] as Trajet)
    }
}
