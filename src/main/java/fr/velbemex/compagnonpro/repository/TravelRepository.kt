/*
 * Wraps the travel web service calls for trip exchange, trip cancellation, the compute lookup,
 * proof document and trip synchronisation, manual trip import and the on-board wifi check, and
 * turns each reply into EventBus events or local database writes. Every public method except the
 * two mappers and wifiDisponible subscribes on the Rx io scheduler and returns nothing. Callers
 * learn the outcome only by listening for the posted response, ErrorData, MessageException, raw
 * Throwable or ThrowableCustomEvent. The exchange steps must run in order: propositionsEchange
 * lists new journeys, devisEchange or devisEchangeSeatMap quotes one, and finalisationEchange or
 * annulationEchange closes the conversation. Those last two need the aftersaleID and
 * conversationID returned by the quote. The batch synchronisation and import calls read the user
 * id from the app's private shared preferences, resubscribe while the server reports an
 * authentication failure, and log the user out when a token refresh fails.
 */
package fr.velbemex.compagnonpro.repository

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import androidx.appcompat.app.AlertDialog
import date.format.DateFormatPattern as DatePattern
import com.peltezo.tgvpro.android.backws.apis.models.WsError
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ExchangeProposalsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.FinalizeExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeWithPlacementRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.QuoteExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyQuoteExchange
import com.peltezo.tgvpro.android.backws.generated.model.IdentifiantVoyage
import com.peltezo.tgvpro.android.backws.generated.model.Justificatif
import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsTempsReelRequest
import com.peltezo.tgvpro.android.backws.generated.model.WifiRequest
import com.squareup.moshi.Moshi
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.addtrip.AddVoyageFragment
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.android.ui.popup.Popup
import fr.velbemex.compagnonpro.data.ErrorData
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.extension.reloadApp
import fr.velbemex.compagnonpro.network.services.TravelServices
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.ReferenceManuelleEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.resolver.CalendarContentResolver
import i.d.a.DateUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.tuple.ImmutablePair
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import retrofit2.HttpException

/**
 * Travel Repository
 */
object TravelRepository {

    /**
     * Log tag used by every method here except the wifi error handler; it holds the fully
     * qualified class name.
     */
    val TAG: String = TravelRepository::class.java.name
    /**
     * Bound used by the retry predicates below. The predicate receives the failure count, starting
     * at 1, and refuses to resubscribe when it reaches MAX_RETRY + 1. So at most five
     * resubscriptions happen, and the sixth consecutive failure reaches the error handler.
     */
    private const val MAX_RETRY: Int = 5

    /**
     * propositionsEchange
     */
    fun propositionsEchange(prestationAEchanger: PrestationEntity, fromDate: ZonedDateTime, passagersSelectionnes: List<PassagerEntity>?, refVoyage: String?) {

        // Builds the proposals request from the booked service (prestation): its pnr, its segment
        // ranks, the name of the first selected passenger, the date from which new journeys are
        // wanted and the selected passengers' ranks.
        val exchangeProposalsObservable = TravelServices.exchangeProposals(
                ExchangeProposalsRequest().apply {
                    pnrReference = prestationAEchanger.pnr
                    // Each segment's rangWdi text is parsed with toInt, so it must be numeric.
                    // Segments with a null rank are skipped, and a null segment list gives a null
                    // segmentsID.
                    segmentsID = prestationAEchanger.segments?.mapNotNull { it.rangWdi?.toInt() } as ArrayList<Int>?
                    name = passagersSelectionnes?.firstOrNull()?.nom
                    // Sent as the epoch milliseconds of the instant, so the zone of fromDate only
                    // decides which instant is named.
                    exchangeDate = fromDate.toInstant().toEpochMilli()
                    // Keeps the service's passengers whose refPassager appears among the refs of
                    // the selected passengers, then sends their rangWdi. Example: selected refs
                    // [A], with service passengers A ranked "1" and B ranked "2", give ["1"]. A
                    // null selection becomes an empty ref list, so no passenger matches and the
                    // list sent is empty.
                    passengersID = prestationAEchanger.passagers
                            ?.filter { it -> passagersSelectionnes?.mapNotNull { it.ref }.orEmpty().contains(it.refPassager) }
                            ?.mapNotNull { it.rangWdi } as ArrayList<String>?
                })
        // Both the request and the callbacks run on the io scheduler, which lets the success
        // callback query the database directly. Results reach the UI only through EventBus. The
        // Disposable returned by subscribe is not kept, so the call cannot be cancelled from here.
        exchangeProposalsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { exchangeProposalsResponse ->

                            var hasError = false
                            // An error whose wording is null or empty is ignored entirely, and the
                            // response is then posted as if it had succeeded.
                            exchangeProposalsResponse.error?.let { e ->
                                if (!e.defaultWording.isNullOrEmpty()) {

                                    // Vérification si le message d'erreurs et de dates d'échange sur un trajet aller/retour
                                    if (e.errCode == "errors.exchange.exchangedate" && AppDatabase.getDatabase().trajetDao().getTrajetsByRefVoyage(refVoyage).orEmpty().size == 2) {
                                        // The date error is handled apart only when exactly two
                                        // trips share refVoyage. Then a dedicated
                                        // ThrowableCustomEvent carries the server wording, and
                                        // hasError stops the response itself from being posted.
                                        val message = "Erreur errors.exchange.exchangedate reçue en réponse de l'appel à exchangeProposals"
                                        Log.e(TAG, message)
                                        EventBus.getDefault().post(ThrowableCustomEvent(WsThrowableEnum.ECHANGE_PROPOSITION_ERROR_DATE_ERROR, Throwable(e.defaultWording)))
                                        hasError = true
                                    } else {
                                        // Any other error wording goes out as ErrorData, but
                                        // hasError stays false, so the response is still posted
                                        // right after it.
                                        val errorData = ErrorData()
                                        errorData.addErrorMessage(e.defaultWording)
                                        EventBus.getDefault().post(errorData)
                                    }
                                }
                            }
                            // warnings may be null; the string template then logs the literal text
                            // null.
                            val message = "propositionsEchange ${exchangeProposalsResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                            Log.w(TAG, message)
                            if (!hasError) {
                                EventBus.getDefault().post(exchangeProposalsResponse)
                            }
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                            // A transport or parsing failure posts two events: the raw throwable
                            // and a ThrowableCustomEvent tagged ECHANGE_PROPOSITIONS. Listeners of
                            // either type are notified.
                            EventBus.getDefault().post(t)
                            EventBus.getDefault().post(ThrowableCustomEvent(WsThrowableEnum.ECHANGE_PROPOSITIONS, t))
                        })
    }

    /**
     * devisEchange
     */
    fun devisEchange(prestationAEchanger: PrestationEntity, nouveauTrajet: JourneyExchange, passagersSelectionnes: List<PassagerEntity>?) {

        // Quote request for one chosen new journey. It uses the same pnr, name, segment and
        // passenger selection rules as propositionsEchange, plus the journey's departure date and
        // its pro access flag.
        val quoteExchangeObservable = TravelServices.quoteExchange(
                QuoteExchangeRequest().apply {
                    pnrReference = prestationAEchanger.pnr
                    name = passagersSelectionnes?.firstOrNull()?.nom
                    segmentsID = prestationAEchanger.segments?.mapNotNull { it.rangWdi?.toInt() } as ArrayList<Int>?
                    passengersID = prestationAEchanger.passagers
                            ?.filter { it -> passagersSelectionnes?.mapNotNull { it.ref }.orEmpty().contains(it.refPassager) }
                            ?.mapNotNull { it.rangWdi } as ArrayList<String>?
                    exchangeDate = nouveauTrajet.departureDate?.let {
                        // The departure text is parsed with one pattern and written back with
                        // another; a null departureDate leaves exchangeDate null.
                        DateUtils.formatDate(DateUtils.parseDate(it, DatePattern.YYYY_MM_DD_HH_MM_SS, true), DatePattern.YYYY_MM_DD_T_HH_MM_SS_Z, true)
                    }
                    // accessProEligible is a nullable Boolean, so only an explicit true enables
                    // the pro access exchange; null counts as false.
                    accessProExchange = nouveauTrajet.accessProEligible == true
                })

        quoteExchangeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { quoteExchangeResponse ->
                            quoteExchangeResponse.error?.let { e ->
                                if (!e.defaultWording.isNullOrEmpty()) {
                                    // An error wording is posted here but does not stop the
                                    // journey check below.
                                    val errorData = ErrorData()
                                    errorData.addErrorMessage(e.defaultWording)
                                    EventBus.getDefault().post(errorData)
                                }
                            }
                            val message = "devisEchange ${quoteExchangeResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                            Log.w(TAG, message)
                            // The pro access flag of the chosen journey is copied onto the quoted
                            // journey, so listeners of the posted response see the same
                            // eligibility that was requested.
                            if (quoteExchangeResponse.journey != null) {
                                quoteExchangeResponse.journey!!.accessProEligible = nouveauTrajet.accessProEligible
                                EventBus.getDefault().post(quoteExchangeResponse)
                            } else {
                                // Without a journey, a default error is posted even when an error
                                // wording was already posted above. Such a response therefore
                                // yields two ErrorData events.
                                val errorData = ErrorData()
                                errorData.addErrorMessage(CompagnonProApplication.instance.applicationContext.getString(R.string.error_default))
                                EventBus.getDefault().post(errorData)
                            }
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                            // A failure posts the raw throwable and then a ThrowableCustomEvent
                            // tagged DEVIS_ECHANGE.
                            EventBus.getDefault().post(t)
                            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.DEVIS_ECHANGE, t)
                            EventBus.getDefault().post(throwableCustomEvent)
                        })
    }

    /**
     * devisEchange avec le SeatMap
     */
    fun devisEchangeSeatMap(prestationAEchanger: PrestationEntity, trajet: JourneyQuoteExchange, passagersSelectionnes: List<PassagerEntity>, coachNumber: Int, placesNumber: List<Int>) {

        // Only the first segment of the booked service takes part. Its rangWdi, as an Int, is the
        // id used to find the matching segment in the quoted journey.
        val segment = prestationAEchanger.segments?.firstOrNull()
        // Null when the quoted journey has no segment with that id. All train, date and station
        // fields below are then sent as null.
        val segmentEchange = trajet.segments?.firstOrNull { it.id == segment?.rangWdi?.toInt() }
        // The first service passenger whose refPassager is among the selected refs; only this one
        // passenger is placed, whatever the size of the selection.
        val PassagerEchange = prestationAEchanger.passagers?.filter { it -> passagersSelectionnes.mapNotNull { it.ref }.contains(it.refPassager) }?.firstOrNull()

        val quoteExchangeObservable = TravelServices.quoteExchangeWithPlacement(
                QuoteExchangeWithPlacementRequest().apply {
                    pnrReference = prestationAEchanger.pnr
                    journey = QuoteExchangeWithPlacementRequest.Journey().apply {
                        segments =
                                listOf(QuoteExchangeWithPlacementRequest.Segment().apply {
                                    id = segment?.rangWdi?.toInt()
                                    carrierCode = "SN"
                                    trainNumber = segmentEchange?.trainNumber
                                    trainInfo = QuoteExchangeWithPlacementRequest.TrainInfo().apply {
                                        trainNumber = segmentEchange?.trainNumber
                                        trainType = segmentEchange?.trainInfo?.trainType
                                    }
                                    // Dates are written from the quoted segment's ZonedDateTime
                                    // values with the named pattern; a missing date stays null.
                                    departureDate = segmentEchange?.departureDate?.let { DateUtils.formatZonedDateTime(it, DatePattern.YYYY_MM_DD_T_HH_MM_SS_Z) }
                                    arrivalDate = segmentEchange?.arrivalDate?.let { DateUtils.formatZonedDateTime(it, DatePattern.YYYY_MM_DD_T_HH_MM_SS_Z) }
                                    departureStation = segmentEchange?.departureStationID
                                    arrivalStation = segmentEchange?.arrivalStationID
                                })
                        passengers =
                                listOf(QuoteExchangeWithPlacementRequest.Passenger().apply {
                                    // The passenger id is the part of rangWdi before the first
                                    // dot: "2.1" gives "2", and text with no dot is sent whole.
                                    id = PassagerEchange?.rangWdi?.split(".")?.first()
                                    // Passenger type and fare code come from the first placement
                                    // and the first fare of the quoted segment.
                                    passengerType = segmentEchange?.placements?.get(0)?.passengerType
                                    fareCode = segmentEchange?.fares?.get(0)?.fareCode
                                    classOfService = segmentEchange?.classOfService
                                    // Links the passenger to the same segment id that is sent in
                                    // segments and placements.
                                    segmentId = segment?.rangWdi?.toInt()
                                })
                    }
                    // A single placement is sent: the chosen coach and seat numbers on that one
                    // segment id.
                    placements = listOf(QuoteExchangeWithPlacementRequest.Placement().apply {
                        segmentId = segment?.rangWdi?.toInt()
                        this.coachNumber = coachNumber
                        seatNumbers = placesNumber
                    })
                })

        quoteExchangeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { quoteExchangeResponse ->
                            var hasError = false
                            // hasError records that an error wording was already posted, so the
                            // missing-journey branch does not add a second ErrorData.
                            quoteExchangeResponse.error?.let { e ->
                                if (!e.defaultWording.isNullOrEmpty()) {
                                    val errorData = ErrorData()
                                    errorData.addErrorMessage(e.defaultWording)
                                    EventBus.getDefault().post(errorData)
                                    hasError = true
                                }
                            }
                            // A present journey is posted whatever the error field held, with the
                            // pro access flag copied from the quoted journey. No warnings are
                            // logged in this method.
                            if (quoteExchangeResponse.journey != null) {
                                quoteExchangeResponse.journey!!.accessProEligible = trajet.accessProEligible
                                EventBus.getDefault().post(quoteExchangeResponse)
                            } else if (!hasError) {
                                val errorData = ErrorData()
                                errorData.addErrorMessage(CompagnonProApplication.instance.applicationContext.getString(R.string.error_default))
                                EventBus.getDefault().post(errorData)
                            }
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                            EventBus.getDefault().post(t)
                            // Failures are tagged SEATMAP instead of DEVIS_ECHANGE, so listeners
                            // can tell the seat map quote apart.
                            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.SEATMAP, t)
                            EventBus.getDefault().post(throwableCustomEvent)
                        })
    }

    /**
     * finalisationEchange
     */
    fun finalisationEchange(prestation: PrestationEntity, nouveauTrajet: QuoteExchangeResponse, passagersId: List<String>?, accesPro: Boolean, email: String, nom: String, prenom: String, seatMapUse: Boolean) {

        // The user id is read from the private shared preferences on each call and is sent as null
        // if none is stored.
        val userId = CompagnonProApplication.instance.applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.getString("userId", null)

        // Finalisation d'échange
        val finalizeExchangeObservable = TravelServices.finalizeExchange(
                FinalizeExchangeRequest().apply {
                    this.userID = userId
                    this.emailAdress = email
                    this.firstName = prenom
                    this.lastName = nom
                    // passengersID is sent exactly as given, unlike the earlier steps, which
                    // derive the ids from the passenger selection.
                    this.passengersID = passagersId
                    this.accessProExchange = accesPro
                    this.pnrReference = prestation.pnr
                    this.segmentsID = prestation.segments?.mapNotNull { it.rangWdi?.toInt() } as ArrayList<Int>?
                    this.aftersaleID = nouveauTrajet.aftersaleID
                    this.conversationID = nouveauTrajet.conversationID
                    // Tells the server whether the quote being finalised came from the seat map
                    // path.
                    this.withPlacement = seatMapUse
                })

        finalizeExchangeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { finalizeExchangeResponse ->

                            var hasError = false
                            finalizeExchangeResponse.error?.let { e ->
                                if (!e.defaultWording.isNullOrEmpty()) {
                                    val errorData = ErrorData()
                                    errorData.addErrorMessage(e.defaultWording)
                                    EventBus.getDefault().post(errorData)
                                    hasError = true
                                }
                            }
                            val message = "finalisationEchange ${finalizeExchangeResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                            Log.w(TAG, message)
                            // Success means a journey is present in the response. Otherwise a
                            // default error is posted, unless an error wording was already posted.
                            if (finalizeExchangeResponse.journey != null) {
                                EventBus.getDefault().post(finalizeExchangeResponse)
                            } else if (!hasError) {
                                val errorData = ErrorData()
                                errorData.addErrorMessage(CompagnonProApplication.instance.applicationContext.getString(R.string.error_default))
                                EventBus.getDefault().post(errorData)
                            }
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                            EventBus.getDefault().post(t)
                            // Failures of this step are tagged FINALISER_ECHANGER.
                            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.FINALISER_ECHANGER, t)
                            EventBus.getDefault().post(throwableCustomEvent)
                        })
    }

    /**
     * annulationEchange
     */
    fun annulationEchange(conversationID: String, seatMapUse: Boolean) {

        val cancelExchangeObservable = TravelServices.cancelExchange(
                CancelExchangeRequest().apply {
                    // Drops an open exchange conversation. The conversation id and the placement
                    // flag should be those of the quote being abandoned.
                    this.conversationID = conversationID
                    this.withPlacement = seatMapUse
                })

        cancelExchangeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { cancelExchangeResponse ->
                            cancelExchangeResponse.error?.let { e ->
                                if (!e.defaultWording.isNullOrEmpty()) {
                                    val errorData = ErrorData()
                                    errorData.addErrorMessage(e.defaultWording)
                                    EventBus.getDefault().post(errorData)
                                }
                            }
                            val message = "annulationEchange ${cancelExchangeResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                            Log.w(TAG, message)
                            // The response is posted even when it carried an error wording, so
                            // listeners can receive both an ErrorData and the response.
                            EventBus.getDefault().post(cancelExchangeResponse)
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                            EventBus.getDefault().post(t)
                            // Failures of this step are tagged ANNULER_ECHANGER.
                            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.ANNULER_ECHANGER, t)
                            EventBus.getDefault().post(throwableCustomEvent)
                        })
    }

    /**
     * Appelle le service compute et publie le résultat.
     */
    fun compute(departureDate: ZonedDateTime, originStationCode: String, destinationStationCode: String, trainNumber: String) {

        // The departure is passed with its offset; the station codes and train number go through
        // unchanged.
        val computeObservable = TravelServices.compute(departureDate.toOffsetDateTime(), originStationCode, destinationStationCode, trainNumber)

        // Only success is reported. A failure is logged and nothing is posted, so a listener
        // waiting for the compute result gets no event at all.
        computeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { computeResponse ->
                            EventBus.getDefault().post(computeResponse)
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                        })
    }

    /**
     * annulationTrajet
     */
    fun annulationTrajet(prestations: List<org.apache.commons.lang3.tuple.Pair<PrestationEntity, Boolean>>, passagers: List<org.apache.commons.lang3.tuple.Pair<PassagerEntity, Boolean>>, email: String) {

        // Reads the account on the caller's thread before any network work, so a call from the
        // main thread performs this query there.
        val utilisateur = AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()
        // Each pair holds an item (left) and whether it is selected (right). first() throws
        // NoSuchElementException on an empty list, so callers must select at least one service and
        // one passenger.
        val prestationsSelectionnees = prestations.filter { it.right }.map { it.left }
        val prestation = prestationsSelectionnees.first()
        val passagersSelectionnes = passagers.filter { it.right }.map { it.left }
        val passager = passagersSelectionnes.first()

        // The pnr comes from the first selected service only, while the segments below are
        // gathered from every selected service.
        val pnrReference = prestation.pnr
        // Example: two selected services with segment ranks ["1"] and ["2","3"] give [1, 2, 3].
        // Null ranks are dropped, and each rank must be numeric text.
        val segmentsID = prestationsSelectionnees.map { prest -> prest.segments?.mapNotNull { seg -> seg.rangWdi?.toInt() }.orEmpty() }.flatten()
        // Aucun identifiant de passager n'est envoyé si tous les passagers sont sélectionnés
        val listPassagerId = if (passagers.all { p -> p.right }) null else prestationsSelectionnees.mapNotNull { p -> p.passagers }.flatten().mapNotNull { p -> if (passagersSelectionnes.mapNotNull { a -> a.ref }.contains(p.refPassager)) p.rangWdi else null }
        // If any selected passenger is the connected user, both names come from the stored account
        // and may be null when there is no account. Otherwise they come from the first selected
        // passenger.
        val passengersLN = if (passagersSelectionnes.any { lp -> lp.isConnectedUser }) utilisateur?.compteUtilisateurEntity?.nom else passager.nom
        val passengersFN = if (passagersSelectionnes.any { lp -> lp.isConnectedUser }) utilisateur?.compteUtilisateurEntity?.prenom else passager.prenom

        val userId = CompagnonProApplication.instance.applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.getString("userId", null)

        val observable = TravelServices.cancel(
                CancelRequest().apply {
                    this.pnrReference = pnrReference
                    this.segmentsID = segmentsID
                    this.passengersID = listPassagerId
                    // Names are uppercased with the device's default locale before sending.
                    this.passengerFirstName = passengersFN?.uppercase(Locale.getDefault())
                    this.passengerLastName = passengersLN?.uppercase(Locale.getDefault())
                    this.contactEmail = email
                    this.userID = userId
                    // The server is always asked not to send an SMS.
                    this.sendSMS = false
                })

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { cancelResponse ->
                            cancelResponse.error?.let { e ->
                                if (e.errCode == "errors.cancel.accessProAlreadyExchanged") {
                                    // This error code gets its own event type and ends the
                                    // callback: no ErrorData is posted and the response is not
                                    // posted.
                                    val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.ANNULATION_ACCES_PRO, Throwable(e.defaultWording))
                                    EventBus.getDefault().post(throwableCustomEvent)
                                    return@subscribe
                                } else if (!e.defaultWording.isNullOrEmpty()) {
                                    // Any other error with wording posts ErrorData and an
                                    // ANNULATION event, and the return skips the response. An
                                    // error with empty wording falls through, and the response is
                                    // posted as a success.
                                    val errorData = ErrorData()
                                    errorData.addErrorMessage(e.defaultWording)
                                    EventBus.getDefault().post(errorData)
                                    val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.ANNULATION, Throwable(e.defaultWording))
                                    EventBus.getDefault().post(throwableCustomEvent)
                                    return@subscribe
                                }
                            }
                            val message = "annulationTrajet ${cancelResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                            Log.w(TAG, message)
                            EventBus.getDefault().post(cancelResponse)
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                            EventBus.getDefault().post(t)
                            // Network failures use the same ANNULATION tag as a server error, but
                            // carry the original throwable instead of one built from the wording.
                            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.ANNULATION, t)
                            EventBus.getDefault().post(throwableCustomEvent)
                        })
    }

    /**
     * mapWsModelToPersistanceModel
     */
    fun mapWsModelToPersistanceModel(trajets: List<com.peltezo.tgvpro.android.backws.generated.model.Trajet>?): List<Trajet>? {
        // A null list gives null. Otherwise each web service trip is converted through the Trajet
        // constructor, keeping the order.
        return trajets?.map { Trajet(it) }
    }

    /**
     * mapWsModelToPersistanceModelJustificatifs
     */
    fun mapWsModelToPersistanceModelJustificatifs(justificatifs: List<Justificatif>?): List<JustificatifEntity>? {
        // Same null rule as the trip mapper: null in gives null out, and each proof document
        // becomes one JustificatifEntity in order.
        return justificatifs?.map { it -> JustificatifEntity(it) }
    }

    /**
     * synchroniseJustificatifs.
     */
    fun synchroniseJustificatifs() {

        val applicationContext = CompagnonProApplication.instance.applicationContext
        val userId = applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.getString("userId", null)

        // Without a stored user id nothing is requested. The else branch posts a generic message
        // and a JUSTIFICATIFS event carrying a bare Exception.
        if (userId != null) {
            val identifiantsVoyages = mutableListOf<IdentifiantVoyage>()
            // removeReferencesPasseesDePlusDe60Jours runs before
            // getReferencesPasseesDePlusDe24Heures, so references deleted by the first are never
            // sent. These database calls run on the caller's thread.
            AppDatabase.getDatabase().referenceManuelleDao().apply {
                this.removeReferencesPasseesDePlusDe60Jours()
                this.getReferencesPasseesDePlusDe24Heures()
                        ?.forEach { it -> identifiantsVoyages.add(IdentifiantVoyage(it.pnr, it.nom)) }
            }

            // Holds the error body of the latest failure. The retry predicate writes it because a
            // Retrofit error body can be read only once, and the error handler parses it again
            // afterwards.
            var errorMessage: String? = null
            val synchroJustificatifs = TravelServices.fetchsJustificatifs(
                    SynchroJustificatifsRequest(
                            userId,
                            applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getBoolean("userConnected", false) ?: false,
                            identifiantsVoyages))

            // Resubscribes only while the failure's body parses to the code
            // error.authentication.failed, and stops at count MAX_RETRY + 1. Example: five
            // authentication failures in a row each return true; the sixth has count 6, returns
            // false and reaches the error handler. Any other failure goes straight to the error
            // handler, including a non-HTTP one, whose body is null.
            synchroJustificatifs.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .retry { retry, throwable ->
                        errorMessage = extraitErrorResponseBodyFromHttpException(throwable)
                        Log.d(TAG, "synchroniseJustificatifs réessai n°$retry")
                        if (retry == MAX_RETRY + 1) false else handleErrorAuthenticationFailed(errorMessage)
                    }
                    .subscribe(
                            { synchroJustificatifsResponse ->
                                Log.w(TAG, "synchroniseJustificatifs ${synchroJustificatifsResponse.warnings?.joinToString(separator = " ") { it.toString() }}")
                                // A null list leaves the stored proofs untouched. A non-null list,
                                // even an empty one, replaces them all: removeAll runs before
                                // insertAll, so no old rows survive.
                                val newJustificatif = mapWsModelToPersistanceModelJustificatifs(synchroJustificatifsResponse.justificatifs)
                                if (newJustificatif != null) {
                                    AppDatabase.getDatabase().justificatifDao().apply {
                                        this.removeAll()
                                        insertAll(newJustificatif)
                                    }
                                }
                                EventBus.getDefault().post(synchroJustificatifsResponse)
                            },
                            { t ->
                                Log.e(TAG, t.message, t)
                                // Only HTTP failures are mapped to a user message. The code is
                                // read from the errorMessage saved at the last retry test, not
                                // from t itself. A token refresh failure forces logout and posts
                                // no message.
                                if (t is HttpException) {
                                    val wsError = httpExceptionToWsError(errorMessage)
                                    when (wsError?.code) {
                                        "error.authentication.failed" -> EventBus.getDefault().post(MessageException(applicationContext.getString(R.string.synchro_justificatifs_error_default)))
                                        "error.authentication.token.refresh.failed" -> forceDeconnexionUtilisateurEtAffichePopup()
                                        else -> EventBus.getDefault().post(MessageException(applicationContext.getString(R.string.synchro_justificatifs_error_default)))
                                    }
                                } else {
                                    EventBus.getDefault().post(t)
                                }

                                // A JUSTIFICATIFS ThrowableCustomEvent follows every failure,
                                // whichever branch ran above.
                                val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.JUSTIFICATIFS, t)
                                EventBus.getDefault().post(throwableCustomEvent)
                            })
        } else {
            Log.d(TAG, "synchroniseJustificatifs userId null")
            EventBus.getDefault().post(MessageException(applicationContext.getString(R.string.synchro_justificatifs_error_default)))

            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.JUSTIFICATIFS, Exception())
            EventBus.getDefault().post(throwableCustomEvent)
        }
    }

    /**
     * synchroniseTrajetEnTempsReels.
     */
    fun synchroniseTrajetEnTempsReels(trajetASync: Trajet) {

        val userId = CompagnonProApplication.instance.applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.getString("userId", null)
        // Only the first passenger's name is paired with the pnr to identify the trip.
        val lastname = trajetASync.passagers?.firstOrNull()?.nom

        // All three values are required. Otherwise a message is posted and the method returns
        // without sending anything and without a ThrowableCustomEvent.
        if (userId == null || trajetASync.trajetEntity.pnr == null || lastname == null) {
            Log.d(TAG, "synchroniseTrajetEnTempsReels userId null ($userId) || pnr null (${trajetASync.trajetEntity.pnr}) || nom null ($lastname)")
            EventBus.getDefault().post(MessageException(CompagnonProApplication.instance.applicationContext.getString(R.string.synchro_trajets_error_default)))
            return
        }

        // Réconciliation de trajets
        val reconciliationTrajets = TravelServices.fetchsTrajetsTempsReel(
                SynchroTrajetsTempsReelRequest(
                        userId,
                        IdentifiantVoyage(trajetASync.trajetEntity.pnr, lastname),
                        AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()?.compteUtilisateurEntity?.adresseEmail))

        // Unlike the batch synchronisations, there is no retry here, and failures post no
        // ThrowableCustomEvent.
        reconciliationTrajets.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { synchroTrajetsTempsReelResponse ->

                            val message = "synchroniseTrajetEnTempsReels ${synchroTrajetsTempsReelResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                            Log.w(TAG, message)

                            // Null when the response carries no trip list.
                            val resultatReconciliationTrajet = mapWsModelToPersistanceModel(synchroTrajetsTempsReelResponse.trajets)
                            if (resultatReconciliationTrajet != null) {
                                // Returned trips are stored before the cleanup below, so they are
                                // present when stale trips of the same pnr are removed.
                                AppDatabase.getDatabase().trajetDao().insertAndKeepLocalInformations(resultatReconciliationTrajet)
                            }
                            // Mise à jour de la référence avec les premières dates d'arrivée aller et retour
                            val trajetAller = resultatReconciliationTrajet?.filter { it.trajetEntity.aller && it.trajetEntity.dateArrivee != null }?.minByOrNull { it.trajetEntity.dateArrivee!! }
                            val trajetRetour = resultatReconciliationTrajet?.filter { !it.trajetEntity.aller && it.trajetEntity.dateArrivee != null }?.minByOrNull { it.trajetEntity.dateArrivee!! }

                            AppDatabase.getDatabase().referenceManuelleDao().apply {
                                // Arrival dates are stored on the reference as epoch milliseconds.
                                updateReferenceByPnr(trajetASync.trajetEntity.pnr, lastname, trajetAller?.trajetEntity?.dateArrivee?.toInstant()?.toEpochMilli(), trajetRetour?.trajetEntity?.dateArrivee?.toInstant()?.toEpochMilli())
                            }
                            // Suppression d'un trajet qui ne serait pas retourné en réponse par le webservice
                            val trajetsARecuperer = resultatReconciliationTrajet?.mapNotNull { it.trajetEntity.ref } ?: emptyList()
                            // Example: the server returns ref R1 while R1 and R2 are stored for
                            // the pnr, so R2 is deleted along with its calendar event, if it has
                            // one. When the response had no trips, the ref list is empty and every
                            // stored trip of the pnr is deleted.
                            AppDatabase.getDatabase().trajetDao().getTrajetsByPnr(trajetASync.trajetEntity.pnr)?.filter { it -> it.trajetEntity.ref !in trajetsARecuperer }?.forEach {
                                AppDatabase.getDatabase().trajetDao().removeTrajetById(it.trajetEntity.id)
                                // The stored calendar event id is converted to Long for the
                                // calendar deletion.
                                it.trajetEntity.calendrierEvenementId?.let { it1 -> CalendarContentResolver.supprimeEvenement(it1.toLong()) }
                            }
                            // Suppression d'une référence si aucun trajet réfèrent n'est trouvé
                            if (trajetsARecuperer.isEmpty()) {
                                AppDatabase.getDatabase().referenceManuelleDao().removeReferenceByPnr(trajetASync.trajetEntity.pnr)
                            }

                            // Either warning code posts a warning message, and the response is
                            // still posted after it.
                            if (synchroTrajetsTempsReelResponse.warnings?.any { it.code in listOf("warning.rood.orders.failure", "warning.synchro.unsupported.order") } == true) {
                                EventBus.getDefault().post(MessageException(CompagnonProApplication.instance.applicationContext.getString(R.string.synchro_unitaire_trajets_temps_reel_warning_default)))
                            }

                            EventBus.getDefault().post(synchroTrajetsTempsReelResponse)
                        },
                        { t ->
                            Log.e(TAG, t.message, t)
                            // HTTP failures become a fixed message; any other failure is posted as
                            // the raw throwable.
                            if (t is HttpException) {
                                EventBus.getDefault().post(
                                        MessageException(
                                                CompagnonProApplication.instance.applicationContext.getString(
                                                        R.string.synchro_unitaire_trajets_error_default)))
                            } else {
                                EventBus.getDefault().post(t)
                            }
                        })
    }

    /**
     * synchroniseTrajets.
     */
    fun synchroniseTrajets(trajetASync: Trajet? = null) {

        val applicationContext = CompagnonProApplication.instance.applicationContext
        // The account is read on the caller's thread, before the guard below, even when the guard
        // then refuses the call.
        val utilisateur = AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()

        val userId = applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.getString("userId", null)

        // Runs only as a full synchronisation. A non-null trajetASync is refused with a generic
        // error, exactly like a missing user id.
        if (userId != null && trajetASync == null) {
            val identifiantsVoyages = mutableListOf<IdentifiantVoyage>()
            AppDatabase.getDatabase().referenceManuelleDao().apply {
                this.removeReferencesPasseesDePlusDe60Jours()
                // Unlike synchroniseJustificatifs, the current references (getReferencesEnCours)
                // are sent, after those older than 60 days have been deleted.
                this.getReferencesEnCours()
                        ?.forEach { it -> identifiantsVoyages.add(IdentifiantVoyage(it.pnr, it.nom)) }
            }

            // Réconciliation de trajets
            var errorMessage: String? = null
            // The request carries the user id, the connected flag from preferences (false when
            // absent), the manual references and the account email, which may be null.
            val reconciliationTrajets = TravelServices.fetchTrajets(
                    SynchroTrajetsRequest(
                            userId,
                            applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getBoolean("userConnected", false) ?: false,
                            identifiantsVoyages,
                            utilisateur?.compteUtilisateurEntity?.adresseEmail))

            // Same retry rule as synchroniseJustificatifs: it resubscribes only on
            // error.authentication.failed, and at most MAX_RETRY times.
            reconciliationTrajets.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .retry { retry, throwable ->
                        errorMessage = extraitErrorResponseBodyFromHttpException(throwable)
                        Log.d(TAG, "synchroniseTrajets essai n°$retry")
                        if (retry == MAX_RETRY + 1) false else handleErrorAuthenticationFailed(errorMessage)
                    }
                    .subscribe(
                            { synchroTrajetsResponse ->

                                // Mémorisation de la date de dernière mise à jour de la liste des trajets
                                val time = Date().time
                                // The update time, in milliseconds, is stored before the trips are
                                // processed, so it is saved even if a later step throws.
                                applicationContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                                        ?.edit()
                                        ?.putLong("dateLastUpdateListeTrajet", time)
                                        ?.apply()

                                val message = "synchroniseTrajets ${synchroTrajetsResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                                Log.w(TAG, message)

                                val resultatReconciliationTrajet = mapWsModelToPersistanceModel(synchroTrajetsResponse.trajets)

                                if (resultatReconciliationTrajet != null) {
                                    // Trips are inserted first, then every stored trip whose ref
                                    // is missing from the returned list is removed. A null trip
                                    // list passes null to that removal.
                                    AppDatabase.getDatabase().trajetDao().insertAndKeepLocalInformations(resultatReconciliationTrajet)
                                }
                                // Suppression de trajet non retourné par le webService
                                AppDatabase.getDatabase().trajetDao().removeTrajetsNotInRefList(resultatReconciliationTrajet?.mapNotNullTo(ArrayList(), { it.trajetEntity.ref }))

                                // This warning adds a message, but the response is still posted
                                // afterwards.
                                if (synchroTrajetsResponse.warnings?.any { it.code == "warning.synchro.empty_result.all_loisir_and_user_not_pro" } == true) {
                                    EventBus.getDefault().post(MessageException(applicationContext.getString(R.string.synchro_trajets_warning_loisir)))
                                }

                                EventBus.getDefault().post(synchroTrajetsResponse)
                            },
                            { t ->
                                Log.e(TAG, t.message, t)
                                if (t is HttpException) {
                                    val wsError = httpExceptionToWsError(errorMessage)
                                    when (wsError?.code) {
                                        "error.authentication.failed" -> EventBus.getDefault().post(MessageException(applicationContext.getString(R.string.synchro_trajets_error_default)))
                                        "error.authentication.token.refresh.failed" -> forceDeconnexionUtilisateurEtAffichePopup()
                                        else -> EventBus.getDefault().post(MessageException(applicationContext.getString(R.string.synchro_trajets_error_default)))
                                    }
                                } else {
                                    EventBus.getDefault().post(t)
                                }

                                // Every failure ends with a SYNCHRONISATION_TRAJETS event, whether
                                // or not a message was posted.
                                val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.SYNCHRONISATION_TRAJETS, t)
                                EventBus.getDefault().post(throwableCustomEvent)
                            })
        } else {
            // Logs both values, since either one leads to this refusal.
            Log.d(TAG, "synchroniseTrajets userId null ($userId) || trajetASync != null ($trajetASync)")
            EventBus.getDefault().post(MessageException(applicationContext.getString(R.string.synchro_trajets_error_default)))

            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.SYNCHRONISATION_TRAJETS, Exception())
            EventBus.getDefault().post(throwableCustomEvent)
        }
    }

    /**
     * importeTrajet à partir d'un PNR et d'un nom.
     */
    fun importeTrajet(pnr: String, nom: String) {

        val userId = CompagnonProApplication.instance.applicationContext
                ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                ?.getString("userId", null)

        if (userId != null) {

            // Recherche trajet par PNR/lastname
            var errorMessage: String? = null
            // Imports a single trip: the connected flag is always false, and only the given pnr
            // and name are sent, together with the account email.
            val importerTrajets = TravelServices.fetchTrajets(
                    SynchroTrajetsRequest(
                            userId,
                            false,
                            listOf(IdentifiantVoyage(pnr, nom)),
                            AppDatabase.getDatabase().compteUtilisateurDao().getCompteUtilisateur()?.compteUtilisateurEntity?.adresseEmail))

            // Same retry rule as the other synchronisations, bounded by MAX_RETRY.
            importerTrajets.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .retry { retry, throwable ->
                        errorMessage = extraitErrorResponseBodyFromHttpException(throwable)
                        Log.d(TAG, "importeTrajet essai n°$retry")
                        if (retry == MAX_RETRY + 1) false else handleErrorAuthenticationFailed(errorMessage)
                    }
                    .subscribe(
                            { importeTrajetsResponse ->

                                val message = "importeTrajet ${importeTrajetsResponse.warnings?.joinToString(separator = " ") { it.toString() }}"
                                Log.w(TAG, message)
                                // Success needs at least one trip. An empty or null list falls
                                // through to the warning message below and posts neither a
                                // response nor a ThrowableCustomEvent.
                                if (!importeTrajetsResponse.trajets.isNullOrEmpty()) {
                                    val trajet = mapWsModelToPersistanceModel(importeTrajetsResponse.trajets)
                                    if (trajet != null) {
                                        // Imported trips are merged through the same insert as
                                        // synchronisation, which keeps local information on trips
                                        // already stored.
                                        AppDatabase.getDatabase().trajetDao().insertAndKeepLocalInformations(trajet)
                                    }

                                    // The manual reference stores the arrival date of the first
                                    // outbound trip and of the first other trip in list order. It
                                    // does not look for the earliest, unlike
                                    // synchroniseTrajetEnTempsReels.
                                    AppDatabase.getDatabase().referenceManuelleDao().insertReference(ReferenceManuelleEntity(pnr, nom, trajet?.firstOrNull { it.trajetEntity.aller }?.trajetEntity?.dateArrivee, trajet?.firstOrNull { !it.trajetEntity.aller }?.trajetEntity?.dateArrivee))

                                    // Posted with the stored list, which is non-null here because
                                    // the response list was not empty.
                                    EventBus.getDefault().post(AddVoyageFragment.AddVoyagesResponse(trajet))
                                } else {
                                    // The first matching rule wins. Example: warnings holding both
                                    // the expired code and the leisure code give the expired
                                    // message, since that check runs first. No warnings at all
                                    // give the default message.
                                    val messageId = when {
                                        importeTrajetsResponse.warnings?.any { it.code == "warning.synchro.trajet.expired" } == true -> {
                                            R.string.synchro_unitaire_trajets_warning_expire
                                        }
                                        importeTrajetsResponse.warnings?.any { it.code in listOf("warning.rood.orders.failure", "warning.synchro.unsupported.order", "warning.synchro.unsupported.trip") } == true -> {
                                            R.string.synchro_unitaire_trajets_warning_default
                                        }
                                        importeTrajetsResponse.warnings?.any { it.code == "warning.synchro.empty_result.all_loisir_and_user_not_pro" } == true -> {
                                            R.string.synchro_unitaire_trajets_warning_loisir
                                        }
                                        else -> R.string.synchro_unitaire_trajets_warning_default
                                    }
                                    EventBus.getDefault().post(
                                            MessageException(
                                                    CompagnonProApplication.instance.applicationContext.getString(
                                                            messageId)))
                                }
                            },
                            { t ->
                                Log.e(TAG, t.message, t)
                                if (t is HttpException) {
                                    val wsError = httpExceptionToWsError(errorMessage)
                                    // Mapped like synchroniseTrajets, but with the single-trip
                                    // error message.
                                    when (wsError?.code) {
                                        "error.authentication.failed" -> EventBus.getDefault().post(MessageException(CompagnonProApplication.instance.applicationContext.getString(R.string.synchro_unitaire_trajets_error_default)))
                                        "error.authentication.token.refresh.failed" -> forceDeconnexionUtilisateurEtAffichePopup()
                                        else -> EventBus.getDefault().post(MessageException(CompagnonProApplication.instance.applicationContext.getString(R.string.synchro_unitaire_trajets_error_default)))
                                    }
                                } else {
                                    EventBus.getDefault().post(t)
                                }

                                // Every failure ends with an AJOUT_MANUEL event, whichever branch
                                // ran above.
                                val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.AJOUT_MANUEL, t)
                                EventBus.getDefault().post(throwableCustomEvent)
                            })
        } else {
            Log.d(TAG, "importeTrajet userId null")
            // The missing user id case posts the same message as an HTTP failure and a bare
            // Exception event.
            EventBus.getDefault().post(MessageException(CompagnonProApplication.instance.applicationContext.getString(R.string.synchro_unitaire_trajets_error_default)))

            val throwableCustomEvent = ThrowableCustomEvent(WsThrowableEnum.AJOUT_MANUEL, Exception())
            EventBus.getDefault().post(throwableCustomEvent)
        }
    }

    /**
     * Récupération de la disponibilité du wifi à bord.
     * @param segment
     * @param lastCheckWifiNeedeed
     */
    fun wifiDisponible(segment: SegmentEntity, lastCheckWifiNeedeed: LocalDateTime): Single<Boolean> =
            if (segment.numeroTrain == null || segment.dateDerniereVerificationWifiABord?.isBefore(lastCheckWifiNeedeed) == false) {
                // The stored value is returned without a network call when there is no train
                // number, or when the last check is at or after lastCheckWifiNeedeed. Example: a
                // last check at 10:00 against a threshold of 09:00 is not before it, so wifiABord
                // is reused. A null last check date makes the test false and, with a train number,
                // forces a call.
                Single.just(segment.wifiABord)
            } else {
                // The query runs on io, but flatMap runs on the main thread, so the segment update
                // with the new value and the current time happens there. Nothing starts until the
                // caller subscribes.
                TravelServices.wifi(WifiRequest(segment.numeroTrain))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            // A null answer from the service counts as no wifi.
                            val wsValue = it.hasOnboardWifi ?: false
                            AppDatabase.getDatabase().trajetDao().updateSegmenById(segment.id, wsValue, LocalDateTime.now())
                            Single.just(wsValue)
                        }
                        .onErrorResumeNext {
                            Log.e(TrainRepository.TAG, it.message, it)
                            Single.just(segment.wifiABord)
                        }
            }

    /**
     * extraitErrorResponseBodyFromHttpException permet d'extraire le corps de la réponse
     * en cas d'erreur Http (Retrofit).
     */
    private fun extraitErrorResponseBodyFromHttpException(throwable: Throwable): String? {
        // Only HTTP failures carry a body; any other throwable gives null. Reading consumes the
        // body, which is why callers keep the returned text.
        return if (throwable is HttpException) {
            throwable.response()?.errorBody()?.string()
        } else null
    }

    /**
     * httpExceptionToWsError permet de parser le WSError.
     * @param errorMessage
     */
    private fun httpExceptionToWsError(errorMessage: String?) = if (errorMessage == null) null else Moshi.Builder().build().adapter(WsError::class.java).fromJson(errorMessage)


    /**
     * Gestion de l'erreur "error.authentication.failed".
     * @param errorMessage
     */
    private fun handleErrorAuthenticationFailed(errorMessage: String?): Boolean {
        // Parses the saved body into WsError with a freshly built Moshi adapter. A null body gives
        // null and therefore false.
        val wsError = httpExceptionToWsError(errorMessage)
        // True only for this exact code, which is what makes the retry predicates resubscribe.
        return wsError?.code == "error.authentication.failed"
    }

    /**
     * Gestion de l'erreur "error.authentication.token.refresh.failed".
     */
    private fun forceDeconnexionUtilisateurEtAffichePopup() {
        // Called from the io error handlers. It stops the loading popup and clears the connected
        // user first, whatever the app state. The dialog is shown only when the app is in the
        // foreground.
        Popup.stopLoading()
        SessionActivity.cleanUserConnected()
        if (CompagnonProApplication.instance.isForeground) {
            // Polls in one-second steps, blocking the current thread, for as long as the last
            // activity is the splash screen. The dialog is then shown on the activity that follows
            // it.
            while (CompagnonProApplication.instance.lastActivity is SplashScreenActivity) {
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
            val activity = CompagnonProApplication.instance.lastActivity
            (activity as? HomeActivity)?.updateNavigationDrawer()

            // With no last activity, the logout completes without any dialog.
            if (activity == null) {
                return
            }
            // The dialog is built and shown on the activity's UI thread. It cannot be dismissed,
            // and its confirm button reloads the app.
            activity.runOnUiThread {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(CompagnonProApplication.instance.applicationContext.getString(R.string.error_session_expiree))
                builder.setCancelable(false)
                builder.setPositiveButton(activity.getString(R.string.common_valider), DialogInterface.OnClickListener { _, _ -> activity.reloadApp() })
                builder.show()
            }
        }
    }
}
