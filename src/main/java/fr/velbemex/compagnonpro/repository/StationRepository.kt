/*
 * Loads a station's departures and then its arrivals, and keeps both in a per-station cache inside
 * CompagnonProModel keyed by the station id as text. The outcome is reported through EventBus
 * instead of being returned. An entry younger than three minutes is reposted without a call.
 * Otherwise both calls run one after the other on the IO scheduler, so results and errors are
 * posted from a background thread.
 */
package fr.velbemex.compagnonpro.repository

import android.util.Log

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.StationTrainsResponse

import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.train.StationTrainsDeparturesArrivals
import fr.velbemex.compagnonpro.network.services.StationServices
import fr.velbemex.compagnonpro.persistance.model.GareEntity

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.greenrobot.eventbus.EventBus

object StationRepository {
    val TAG: String = StationRepository::class.java.simpleName
    /**
     * 180000 ms, that is 60 seconds times 3, times 1000.
     */
    private const val UPDATE_INTERVAL = ((60 * 3) * 1000).toLong()

    private fun mapWsModelToPersistanceModel(stationTrainsResponse: StationTrainsResponse): Single<fr.velbemex.compagnonpro.data.model.train.StationTrainsResponse> {
        val mapped = fr.velbemex.compagnonpro.data.model.train.StationTrainsResponse(stationTrainsResponse)
        return Single.just(mapped)
    }

    /**
     * Nothing is returned. The caller receives either the cached or freshly loaded
     * StationTrainsDeparturesArrivals, or on failure the throwable followed by a
     * ThrowableCustomEvent, all through EventBus.getDefault().post.
     */
    fun rechercherGareDepartsArrivees(gare: GareEntity) {
        var tmp = CompagnonProModel.getInstance().listGaresModel.trainsInformations.get(gare.id.toString())
        // Cached results younger than UPDATE_INTERVAL are posted again instead of being reloaded
        if (tmp?.updateDate == null || Date().time - tmp?.updateDate!!.time >= UPDATE_INTERVAL) {
            tmp = StationTrainsDeparturesArrivals()
            // Freshness is measured from the request start, not from when the responses arrive.
            tmp.updateDate = Date()
            // A null codeUic is sent as an empty string rather than skipping the call.
            StationServices.rechercherGareDeparts(gare.codeUic.orEmpty())
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .flatMap { response -> mapWsModelToPersistanceModel(response) }
                    .flatMap { stationTrainsResponse ->
                        stationTrainsResponse.error?.defaultWording?.takeUnless { it.isBlank() }?.let { Log.e(TAG, it) }
                        // Only warnings with text are joined, and the warning line is logged even
                        // when that list is empty.
                        Log.w(TAG, "rechercherGareDeparts " + stationTrainsResponse.warnings.filter { !it.defaultWording.isNullOrEmpty() }.joinToString(separator = " ") { it.defaultWording ?: "" })
                        // The arrivals call starts only after this step, so a failed departures
                        // call also skips the arrivals.
                        tmp.departures = stationTrainsResponse
                        Single.just(Unit)
                    }
                    .flatMap { StationServices.rechercherGareArrivees(gare.codeUic.orEmpty()) }
                    .flatMap { response -> mapWsModelToPersistanceModel(response) }
                    .flatMap { stationTrainsResponse ->
                        stationTrainsResponse.error?.defaultWording?.takeUnless { it.isBlank() }?.let { Log.e(TAG, it) }
                        Log.w(TAG, "rechercherGareArrivees " + stationTrainsResponse.warnings.filter { !it.defaultWording.isNullOrEmpty() }.joinToString(separator = " ") { it.defaultWording ?: "" })
                        tmp.arrivals = stationTrainsResponse
                        Single.just(Unit)
                    }
                    .subscribe({
                        // The cache is written and saved only when both calls succeed. On failure
                        // any previous entry stays untouched and, being stale, triggers another
                        // load next time.
                        CompagnonProModel.getInstance().listGaresModel.trainsInformations.put(gare.id.toString(), tmp)
                        CompagnonProModel.getInstance().listGaresModel.save()
                        EventBus.getDefault().post(tmp)
                    }) { e ->
                        Log.e(TAG, e.message, e)
                        // Listeners get the raw throwable first, then the same throwable wrapped
                        // with RECHERCHE_GARE_DEPARTS_ARRIVEES.
                        EventBus.getDefault().post(e)
                        EventBus.getDefault().post(ThrowableCustomEvent(WsThrowableEnum.RECHERCHE_GARE_DEPARTS_ARRIVEES, e))
                    }
        } else {
            // A fresh cached entry is posted straight away on the caller's thread with no network
            // call.
            EventBus.getDefault().post(tmp)
        }
    }
}
