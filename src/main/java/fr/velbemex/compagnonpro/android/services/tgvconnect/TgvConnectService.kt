/*
 * Decides whether onboard Wi-Fi is available for a journey and opens its login page. The
 * per-segment getTgvConnect first emits the cached flag. Only inside time windows around departure
 * does it then emit a fresh value from TravelRepository, accepting older checks the further away
 * departure is. The per-journey overload merges the segment streams into one flag.
 * isWifiConnectedToTGVConnect compares the current network with a fixed SSID, and openTgvConnect
 * opens a login URL built from the pnr, the account's surname and the train number.
 */
package fr.velbemex.compagnonpro.android.services.tgvconnect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.repository.TravelRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

object TgvConnectService {

    /**
     * Android reports the SSID of a UTF-8 network wrapped in double quotes, so the constant keeps
     * them for the equality test.
     */
    private const val WIFI_TGV_CONNECT = "\"_TRAIN_WIFI_ONBOARD\""

    fun openTgvConnect(segmentEntity: SegmentEntity, pnr: String) {
        val context = CompagnonProApplication.getInstance().applicationContext
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(getUrlTgvConnect(pnr, AppDatabase.getCompteUtilisateur()?.compteUtilisateurEntity?.nom
                ?: "", segmentEntity.numeroTrain ?: ""))

        context.startActivity(intent)
    }

    fun isWifiConnectedToTGVConnect(): Boolean {
        val wifiManager = CompagnonProApplication.getInstance().applicationContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // True only once the supplicant state is COMPLETED and the SSID matches; a null
        // connectionInfo gives false.
        return wifiManager.connectionInfo?.supplicantState === SupplicantState.COMPLETED && WIFI_TGV_CONNECT == wifiManager.connectionInfo?.ssid
    }

    /**
     * Placeholders are replaced as literal text, the name being URL-encoded. A missing name or
     * train number leaves an empty parameter.
     */
    private fun getUrlTgvConnect(pnr: String, nom: String, numeroTrain: String): String {
        var urlTgvConnect = "https://wifi.example/internet/login/form?pnrReference=[PNR]&passengerName=[nom passager]&trainNumber=[numero train commercial]&referrer=tgvpro"
        urlTgvConnect = urlTgvConnect.replace("[PNR]", pnr)
        urlTgvConnect = urlTgvConnect.replace("[nom passager]", Uri.encode(nom))
        urlTgvConnect = urlTgvConnect.replace("[numero train commercial]", numeroTrain)
        return urlTgvConnect
    }

    /**
     * Emits one or two values, then completes; the blocking repository call runs on the io
     * scheduler and values arrive on the main thread.
     */
    fun getTgvConnect(segment: SegmentEntity, infoVoyageur: PivTrainStopsResponse?): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            // Valeur en cache émise immédiatement
            emitter.onNext(segment.wifiABord)
            val dateAvertissement: ZonedDateTime? = segment.dateDepart?.minusHours(2)
            val dateRafraichissementToutesLesHeures: ZonedDateTime? = segment.dateDepart?.minusMinutes(30)
            // The last window ends after departure by the first stop's delay in minutes, or 0 when
            // there is no train info or delay.
            val dateFinRafraichissementToutesLesMinutes: ZonedDateTime? = segment.dateDepart?.plusMinutes(infoVoyageur?.stops?.firstOrNull()?.disturbance?.delayInMin
                    ?: 0)
            val maintenant = ZonedDateTime.now(ZoneId.of("Europe/Paris"))
            var frequence: LocalDateTime? = null
            // Example for a 10:00 departure with a 5-minute delay: a never-checked segment is
            // fetched from 8:00 on with no end. Once checked, a check up to 30 minutes old is
            // accepted from 8:00 to 9:30 and one up to 1 minute old from 9:30 to 10:05. No fetch
            // happens outside these windows. A null departure makes every date null, so no branch
            // runs.
            if (segment.dateDerniereVerificationWifiABord == null && dateAvertissement?.isAfter(maintenant) == false) {
                // Jamais vérifié et départ dans moins de 2h : vérification immédiate
                frequence = LocalDateTime.now()
            } else if (segment.dateDerniereVerificationWifiABord != null && dateAvertissement?.isAfter(maintenant) == false && dateRafraichissementToutesLesHeures?.isBefore(maintenant) == false) {
                // Entre 2h et 30min avant le départ : vérification datant de moins de 30min
                frequence = LocalDateTime.now().minusMinutes(30)
            } else if (segment.dateDerniereVerificationWifiABord != null && dateRafraichissementToutesLesHeures?.isAfter(maintenant) == false && dateFinRafraichissementToutesLesMinutes?.isBefore(maintenant) == false) {
                // Moins de 30min avant le départ (retard compris) : vérification datant de moins d'1min
                frequence = LocalDateTime.now().minusMinutes(1)
            }
            if (frequence != null) {
                // frequence is the oldest check time still accepted; blockingGet waits on the io
                // thread for the repository's answer.
                emitter.onNext(TravelRepository.wifiDisponible(segment, frequence).blockingGet())
            }
            emitter.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * combineLatest emits only after every segment stream has emitted once, then on each new
     * value, true if any segment's latest value is true. Segments missing from the map get a 0
     * delay. With no segments the result completes without emitting.
     */
    fun getTgvConnect(trajet: Trajet, infoVoyageurs: Map<String, PivTrainStopsResponse>): Observable<Boolean> {
        val listeDisponibiliteWifi = mutableListOf<Observable<Boolean>>()
        trajet.segments?.forEach {
            listeDisponibiliteWifi.add(getTgvConnect(it, infoVoyageurs[TrainRepository.defineKeyMapTrainStops(it)]))
        }
        return Observable.combineLatest(listeDisponibiliteWifi, {
            it.any { item -> item as? Boolean == true }
        })
    }
}
