/*
 * Fetches station and train data from web services through TrainServices and hands the results
 * back either as Rx streams or as EventBus posts. chargementGares refreshes the local station
 * table, skipping the network when the last refresh is under 24 hours old and the table has rows;
 * it keeps the refresh time in shared preferences. perturbations sends one request per segment,
 * two at a time on io threads, and gathers the successful replies into a map keyed by train number
 * and date. rechercheTrain and rechercheTrainTr start a search and post the wrapped reply, any
 * error wording and any failure on EventBus from the main thread. The private
 * mapWsModelToPersistanceModel overloads wrap each web reply in an app model inside a Single, so
 * it fits into a flatMap.
 */
package fr.velbemex.compagnonpro.repository

import android.content.Context
import android.util.Log
import melvedex.relocate.org.json.me.JSONException
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.StationsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TRTrainStopsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TrainSearchByNumberRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.StationsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TRTrainStopsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainCirculationResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainSearchByNumberResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.models.RefStation
import date.format.DateFormatPattern
import i.d.a.DateUtils
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.data.ErrorData
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.exception.WsServerException
import fr.velbemex.compagnonpro.network.services.TrainServices
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.GareEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.ws.api.exception.ERROR
import fr.velbemex.compagnonpro.ws.api.exception.TgvProException
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton object, so every caller shares the same functions and the same TAG.
 */
object TrainRepository {
    val TAG: String = TrainRepository::class.java.simpleName

    fun chargementGares(): Single<Any> {
        // Reads the time of the last successful station load in epoch milliseconds. It falls back
        // to 0 when the context or preferences are missing, which the check below treats as a load
        // long ago.
        var lastChargementGares = CompagnonProApplication.instance.applicationContext?.let {
            val prefs = it.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
            prefs?.getLong("dateLastUpdateListeGare", 0L)
        } ?: 0L

        //update toutes les 24h
        if (Date().time - lastChargementGares <= 24 * 60 * 60 * 1000
            && AppDatabase.getDatabase().gareDao().getRowCount() != 0
        ) {
            // Skips the network when both conditions hold. For example, a load 10 hours ago
            // (36,000,000 ms, under 86,400,000) with rows in the table returns at once, while an
            // empty table always reloads whatever the timestamp.
            return Single.just(Any())
        }

        // The request carries the time of the last load.
        var lastUpdate = Date(lastChargementGares ?: 0)
        if (AppDatabase.getDatabase().gareDao().getRowCount() == 0) {
            lastUpdate = Date(0) //To reset to a first load
        }

        val stationsRequest = StationsRequest()
        stationsRequest.lastUpdate = lastUpdate

        // The request runs on an io thread and the flatMap below runs on the main thread after
        // observeOn, so the DAO inserts and counts inside it also run there.
        return TrainServices.stations(stationsRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { stationsResponse: StationsResponse ->
                stationsResponse.error?.let {
                    // Only an error with non-blank wording aborts. The thrown TgvProException
                    // reaches onErrorResumeNext below, so the caller still gets a success value,
                    // while an error with blank wording lets processing continue.
                    if (!(it.defaultWording.isNullOrBlank())) {
                        throw TgvProException(
                            ERROR.E2000_TRAIN_STATIONS,
                            stationsResponse.error?.defaultWording ?: ""
                        )
                    }
                }
                // Warnings with empty wording are dropped. When warnings is null the whole
                // expression is null, and the log line shows "null".
                val warningsMessage = stationsResponse.warnings?.filter { warning ->
                    warning.defaultWording.isNullOrEmpty().not()
                }?.joinToString(" ") { warning ->
                    "${warning.defaultWording?.orEmpty()}"
                }
                Log.w(TAG, "chargementGares $warningsMessage")

                val list = stationsResponse.stations
                // A null or empty station list leaves both the table and the stored timestamp
                // unchanged, so the next call tries again.
                if (list != null && list.isNotEmpty()) {
                    val stations = stationsResponse.stations
                        ?.mapNotNull { refStation ->
                            try {
                                return@mapNotNull mapWsModelToPersistanceModel(refStation)
                            } catch (e: Exception) {
                            }
                            return@mapNotNull null
                        }
                    AppDatabase.getDatabase().gareDao().insertAllAndKeepFavorite(stations)
                    val context = CompagnonProApplication.instance.applicationContext
                    context?.let {
                        val prefs = it.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                        // The timestamp is written only after the insert succeeds. If the insert
                        // throws, the previous time stays and the 24 hour window does not restart.
                        prefs?.edit()?.putLong("dateLastUpdateListeGare", Date().time)
                            ?.apply()
                    }
                    Log.d(TAG, "chargementGares - ${AppDatabase.getDatabase().gareDao().getRowCount()} gares chargées")
                }
                return@flatMap Single.just(Any())
            }.onErrorResumeNext {
                // Every failure, network or thrown above, becomes the same success value as a real
                // load, so callers cannot tell them apart and nothing is retried here.
                return@onErrorResumeNext Single.just(Any())
            }
    }

    /**
     * Builds the map key as the train number, an underscore and the departure date in the
     * YYYY_MM_DD pattern. Two segments of the same train on the same day produce the same key.
     */
    fun defineKeyMapTrainStops(segment: SegmentEntity): String {
        return segment.numeroTrain + "_" + DateUtils.formatZonedDateTime(
            segment.dateDepart,
            DateFormatPattern.YYYY_MM_DD
        )
    }

    /**
     * toInt throws on a non-numeric uid; chargementGares catches that per station. Coordinates
     * that do not parse become null, and missing eligibility flags become false.
     */
    fun mapWsModelToPersistanceModel(refStation: RefStation): GareEntity =
        GareEntity(
            refStation.uid.toInt(),
            refStation.name,
            refStation.uicStationCode,
            refStation.tvsStationCode,
            refStation.rrStationCode,
            refStation.x?.toDoubleOrNull(),
            refStation.y?.toDoubleOrNull(),
            refStation.stationType,
            refStation.poiEligible ?: false,
            refStation.tgxEligible ?: false
        )

    /**
     * Returns an Observable that emits one map, then completes, after every segment has been
     * processed. A segment that fails or is skipped simply has no entry.
     */
    fun perturbations(segments: List<SegmentEntity>): Observable<Map<String, PivTrainStopsResponse>> {
        // unsafeCreate emits through the subscriber directly, so the emission happens on whatever
        // thread subscribes, and that thread blocks until the parallel work ends.
        return Observable.unsafeCreate<Map<String, PivTrainStopsResponse>> { subscriber ->
            try {
                // A concurrent map is needed because the two parallel rails write their results
                // from different io threads.
                val response: MutableMap<String, PivTrainStopsResponse> =
                    ConcurrentHashMap<String, PivTrainStopsResponse>()
                // Une requête par segment, deux à la fois, puis attente de la fin du traitement
                Flowable.fromIterable(segments).parallel(2).runOn(Schedulers.io())
                    .map { segment: SegmentEntity ->
                        val depStation = segment.origine?.codeUic
                        val arrStation = segment.destination?.codeUic
                        val dateDepart = segment.dateDepart?.toLocalDate()
                        val numeroTrain = segment.numeroTrain
                        // A segment missing its origin or destination UIC code, its train number
                        // or its date is skipped without a request and without a map entry.
                        if (depStation != null && arrStation != null && numeroTrain != null && dateDepart != null) {
                            TrainServices.perturbations(
                                numeroTrain,
                                dateDepart,
                                depStation,
                                arrStation
                            )
                                .flatMap { trainCirculationResponse: TrainCirculationResponse ->
                                    return@flatMap mapWsModelToPersistanceModel(trainCirculationResponse)
                                }.subscribe(
                                    { trainCirculationResponse ->
                                        var responseHasError = false
                                        // A reply with non-blank error wording is logged and kept
                                        // out of the map, while its warnings are still logged
                                        // below.
                                        if (trainCirculationResponse.error?.defaultWording?.isNotBlank() == true) {
                                            Log.e(
                                                TAG, trainCirculationResponse.error?.defaultWording!!
                                            )
                                            responseHasError = true
                                        }

                                        val warningsMessage =
                                            trainCirculationResponse.warnings.filter { warning ->
                                                warning.defaultWording.isNullOrEmpty().not()
                                            }.joinToString(" ") { warning ->
                                                "${warning.defaultWording?.orEmpty()}"
                                            }
                                        Log.w(TAG, "perturbations $warningsMessage")

                                        if (!responseHasError) {
                                            // With a shared key, such as the same train twice on
                                            // one day, the reply stored last wins.
                                            response[defineKeyMapTrainStops(segment)] =
                                                trainCirculationResponse
                                        }
                                    },
                                    Consumer { throwable ->
                                        Log.e(
                                            TAG,
                                            throwable.message,
                                            throwable
                                        )
                                    }
                                )
                        }
                    }.sequential().blockingSubscribe()
                // The map is emitted once, after blockingSubscribe returns, and then the stream
                // completes.
                subscriber.onNext(response)
                subscriber.onComplete()
            } catch (e: JSONException) {
                // Only these two exception types reach the subscriber as errors; a failure inside
                // a single request is logged by its own error consumer.
                subscriber.onError(e)
            } catch (e: WsServerException) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * Wraps the reply in a Single so the chain can use it directly in flatMap.
     */
    private fun mapWsModelToPersistanceModel(trainCirculationResponse: TrainCirculationResponse): Single<PivTrainStopsResponse> {
        val response: PivTrainStopsResponse =
            PivTrainStopsResponse(
                trainCirculationResponse
            )
        return Single.just(response)
    }

    /**
     * Returns nothing: results reach listeners only through EventBus, posted on the main thread.
     */
    fun rechercheTrain(numero: String?, dateCirculation: Date?) {
        val trainSearchByNumberRequest =
            TrainSearchByNumberRequest()
        trainSearchByNumberRequest.trainNumber = numero
        trainSearchByNumberRequest.date = dateCirculation
        TrainServices.rechercheTrain(trainSearchByNumberRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { trainSearchByNumberResponse: TrainSearchByNumberResponse ->
                mapWsModelToPersistanceModel(
                    trainSearchByNumberResponse
                )
            }
            .subscribe(
                { trainSearchByNumberResponse ->
                    trainSearchByNumberResponse.error?.let {
                        // An error with wording posts an ErrorData, and the reply itself is still
                        // posted below, so listeners may receive both.
                        if (!(it.defaultWording.isNullOrBlank())) {
                            EventBus.getDefault().post(
                                ErrorData().apply {
                                    addErrorMessage(trainSearchByNumberResponse.error?.defaultWording)
                                }
                            )
                        }
                    }

                    val warningsMessage =
                        trainSearchByNumberResponse.warnings?.filter { warning ->
                            warning.defaultWording.isNullOrEmpty().not()
                        }?.joinToString(" ") { warning ->
                            "${warning.defaultWording?.orEmpty()}"
                        }
                    Log.w(TAG, "rechercheTrain $warningsMessage")

                    EventBus.getDefault().post(trainSearchByNumberResponse)
                },
                Consumer { throwable ->
                    Log.e(TAG, throwable.message, throwable)
                    // A failure is posted twice: once as the raw throwable and once wrapped with
                    // the SEARCH_TRAIN tag, for listeners of either type.
                    EventBus.getDefault().post(throwable)
                    EventBus.getDefault().post(
                        ThrowableCustomEvent(WsThrowableEnum.SEARCH_TRAIN, throwable)
                    )
                }
            )
    }

    private fun mapWsModelToPersistanceModel(trainSearchByNumberResponse: TrainSearchByNumberResponse): Single<fr.velbemex.compagnonpro.data.model.train.TrainSearchByNumberResponse> {
        val response: fr.velbemex.compagnonpro.data.model.train.TrainSearchByNumberResponse =
            fr.velbemex.compagnonpro.data.model.train.TrainSearchByNumberResponse(
                trainSearchByNumberResponse
            )
        return Single.just(response)
    }

    /**
     * Same flow as rechercheTrain, but the request carries only the train number and no date. Its
     * failures use the same SEARCH_TRAIN tag, so that tag alone does not show which search failed.
     */
    fun rechercheTrainTr(numero: String?) {
        val trainSearchByNumberRequest =
            TRTrainStopsRequest()
        trainSearchByNumberRequest.trainNumber = numero
        TrainServices.rechercheTrainTr(trainSearchByNumberRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { trainSearchByNumberResponse: TRTrainStopsResponse ->
                mapWsModelToPersistanceModel(trainSearchByNumberResponse)
            }
            .subscribe(
                { trainSearchByNumberResponse ->
                    trainSearchByNumberResponse.error?.let {
                        if (!(it.defaultWording.isNullOrBlank())) {
                            EventBus.getDefault().post(
                                ErrorData().apply {
                                    addErrorMessage(trainSearchByNumberResponse.error?.defaultWording)
                                }
                            )
                        }
                    }

                    // Unlike rechercheTrain, warnings is read without a null check on this reply
                    // type.
                    val warningsMessage =
                        trainSearchByNumberResponse.warnings.filter { warning ->
                            warning.defaultWording.isNullOrEmpty().not()
                        }.joinToString(" ") { warning ->
                            "${warning.defaultWording?.orEmpty()}"
                        }
                    Log.w(TAG, "rechercheTrainTr $warningsMessage")

                    EventBus.getDefault().post(trainSearchByNumberResponse)
                },
                Consumer { throwable ->
                    Log.e(TAG, throwable.message, throwable)
                    EventBus.getDefault().post(throwable)
                    EventBus.getDefault().post(
                        ThrowableCustomEvent(WsThrowableEnum.SEARCH_TRAIN, throwable)
                    )
                }
            )
    }

    /**
     * Wraps the reply into the app model inside a Single for use in the flatMap of
     * rechercheTrainTr.
     */
    private fun mapWsModelToPersistanceModel(trTrainStopsResponse: TRTrainStopsResponse): Single<fr.velbemex.compagnonpro.data.model.train.TRTrainStopsResponse> {
        val response: fr.velbemex.compagnonpro.data.model.train.TRTrainStopsResponse =
            fr.velbemex.compagnonpro.data.model.train.TRTrainStopsResponse(
                trTrainStopsResponse
            )

        return Single.just(response)
    }
}
