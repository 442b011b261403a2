/*
 * Serves miscellaneous app data: a three-page bar map image, FAQ pages, the current crisis notice
 * and place search. The bar map is read from Base64 entries in the "tgvpro-prefs" shared
 * preferences. It is downloaded again only when a page is missing or the stored update time is
 * more than a week old, and downloaded pages are written back there. FAQ pages are fetched in
 * parallel into the shared CompagnonProModel, which is stamped with a date when the stream
 * completes. Network calls run on io threads, and the results handed to callers arrive on the
 * Android main thread.
 */
package fr.velbemex.compagnonpro.repository

import android.util.Base64
import android.util.Log

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.AutoCompleteRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.PlaceDetailsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GoogleAutocompleteResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GooglePlaceResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.models.Crisis

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import fr.velbemex.compagnonpro.network.services.OtherServices
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.InfoCriseEntity

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

import io.reactivex.subscribers.DisposableSubscriber

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

object OtherRepository {

    /**
     * Wraps the web-service crisis in its database entity so the crisis DAO can store it.
     */
    private fun mapWsModelToPersistanceModel(crisis: Crisis): InfoCriseEntity {
        return InfoCriseEntity(crisis)
    }

    /**
     * Returns the three bar map pages in page order, taken either from the preferences cache or
     * from the network.
     */
    fun chargementCarteBar(): Single<ArrayList<ByteArray>> {
        val applicationContext = CompagnonProApplication.instance.applicationContext

        // Time of the last download run in epoch milliseconds; it is 0 when never stored, which
        // makes the cache count as expired.
        val timeout = applicationContext?.getSharedPreferences("tgvpro-prefs", 0)?.getLong("dateLastUpdateCarteBar", 0L) ?: 0L

        val cache = ArrayList<ByteArray>()
        var displayable = true
        // Stops at the first missing or empty page, so the cache is used only with all three pages
        // or not at all.
        for (i in 0 until 3) {
            val byteArray  = applicationContext?.let {
                // Pages are stored as Base64 text; an entry that does not decode counts as missing.
                it.getSharedPreferences("tgvpro-prefs", 0)?.getString("carteBarPageNumber_$i", null)?.let { text -> runCatching { Base64.decode(text, Base64.NO_WRAP) }.getOrNull() }
            }
            if(byteArray!= null && byteArray.isNotEmpty()) {
                cache.add(byteArray)
            } else {
                displayable = false
                break
            }
        }
        // Le cache ne sert que si toutes les pages sont présentes et assez récentes
        if (displayable && System.currentTimeMillis() - timeout <= DUREE_CACHE_CARTE_MILLIS) {
            return Single.just(cache)
        } else {
            // Downloaded off the calling thread, so the screen is not blocked; the result comes
            // back on the main thread.
            return Single.fromCallable {
            // Filled from the three io threads at once, so the map must be thread-safe.
            val temp = ConcurrentHashMap<Int, ByteArray>()
            // Téléchargement des pages en parallèle
            val bar = Flowable.fromIterable(0 until 3)
                    .parallel(3)
                    .runOn(Schedulers.io())
                    .map { pageNumber ->
                        Log.i(TAG, "Récupération de l'image pour la page ${pageNumber + 1} du service bar")
                        // Page numbers are 0-based in the stream and in the preference keys but
                        // 1-based in the image URL.
                        OtherServices.barCarteImageService("https://static.example/bar/640x960_${pageNumber + 1}.png")
                                .subscribe({ response: ResponseBody ->
                                    if (response.contentType() == "image/png".toMediaTypeOrNull()) {
                                        val inputStream = response.byteStream()
                                        val byteArray = inputStream.readBytes()

                                        inputStream.close()

                                        temp.put(pageNumber, byteArray)

                                        CompagnonProApplication.instance.applicationContext?.let {
                                            it.getSharedPreferences("tgvpro-prefs", 0)?.edit()?.putString("carteBarPageNumber_$pageNumber", Base64.encodeToString(byteArray, Base64.NO_WRAP))?.apply()
                                        }
                                    }
                                    response.close()
                                }, { err ->
                                    Log.e(TAG, err.message, err)
                                })
                    }


            // Blocks this io thread until the parallel stream has finished.
            bar.sequential().blockingSubscribe()

            // The cache list is reused for the result; clearing it first drops the pages read from
            // preferences.
            cache.clear()
            // Copying into a TreeMap orders the entries by page number, since the parallel
            // downloads can finish in any order.
            TreeMap(temp).entries.forEach { entry ->
                cache.add(entry.value)
            }

            // The update time is stored once per download run, after the pages are collected.
            val time = System.currentTimeMillis()
            applicationContext?.let {
                it.getSharedPreferences("tgvpro-prefs", 0)?.edit()?.putLong("dateLastUpdateCarteBar", time)?.apply()
            }

            cache
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Refreshes the FAQ texts held in the shared web view model when they are stale; results go
     * into the model, and nothing is returned to the caller.
     */
    fun chargementFAQ() {
        val cpm = CompagnonProModel.getInstance()

        val faqDateMAj = cpm.webViewModel.faqDateMaj
        val faqsCache = cpm.webViewModel.faqContent

        Log.i(TAG, "Chargement des FAQs")
        // Rechargement si les FAQs datent de plus d'un jour ou sont incomplètes
        if (faqDateMAj == null || faqDateMAj.before(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time) || WebViewModel.FAQ_QUESTION.values().size != faqsCache.size) {

            // Example: an update dated two days ago is before now minus one day, so every
            // FAQ_QUESTION is fetched again; a missing date, or a map size different from the
            // number of questions, also triggers a refresh.
            val list = WebViewModel.FAQ_QUESTION.values().toList()

            // Each question URL is fetched on one of three io rails, and its text is stored in the
            // model's map under that question.
            Flowable.fromIterable(list)
                    .parallel(3)
                    .runOn(Schedulers.io())
                    .map { faqVal: WebViewModel.FAQ_QUESTION ->
                        OtherServices.faq(faqVal.url)
                                .subscribe({ response ->
                                    val inputStream = response.byteStream()
                                    val byteArray = inputStream.readBytes()

                                    // The body bytes are decoded as UTF-8.
                                    faqsCache[faqVal] = String(byteArray, StandardCharsets.UTF_8)

                                    inputStream.close()
                                }, { err ->
                                    Log.e(TAG, err.message, err)
                                })
                    }
                    .sequential()
                    .subscribe(object : DisposableSubscriber<Disposable>() {
                        // The date is set and the model saved only on completion; the staleness
                        // check above reads that date on the next call.
                        override fun onComplete() {
                            Log.i(TAG, "FAQ Complete")
                            CompagnonProModel.getInstance().webViewModel.faqDateMaj = Date()
                            CompagnonProModel.getInstance().webViewModel.save()
                        }

                        // On error the date is left unchanged, so the next call tries again.
                        override fun onError(t: Throwable) {
                            Log.e(TAG, "FAQ Error")
                            Log.e(TAG, t.message, t)
                        }

                        override fun onNext(t: Disposable) {
                            Log.v(TAG, "FAQ Next")
                        }
                    })
        }
    }

    /**
     * Fetches the crises and keeps only the last one in the local table, replacing whatever was
     * stored there; the returned Disposable lets the caller cancel the request.
     */
    fun getCrises(): Disposable {
        return OtherServices.getCrises().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    AppDatabase.getDatabase().infoCriseDao().removeAll()
                    // The table has already been emptied at this point, so a response with a null
                    // or empty crisis list leaves it empty.
                    val crisisLocales = response.crisis
                    val crisisLocal = crisisLocales?.lastOrNull()
                    crisisLocal?.let {
                        AppDatabase.getDatabase().infoCriseDao().insert(mapWsModelToPersistanceModel(it))
                    }

                    // Subscribers receive the whole response, not only the stored crisis.
                    EventBus.getDefault().post(response) // Envoi d'un event vers le flux du service
                }, { err -> Log.e(TAG, err.message, err) })
    }

    /**
     * Log tag used by every method here.
     */
    val TAG: String = OtherRepository::class.java.name

    /**
     * 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms, which fits in an Int.
     */
    private const val DUREE_CACHE_CARTE_MILLIS = 1000 * 60 * 60 * 24 * 7 // une semaine

    /**
     * Sends the typed text as the query of an autocomplete request; the call runs on io and its
     * result arrives on the main thread.
     */
    fun placeAutocomplete(text: String): Single<GoogleAutocompleteResponse> {
        return OtherServices.autocomplete(AutoCompleteRequest().apply {
            query = text
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same threading as placeAutocomplete, for the details of one place id.
     */
    fun placeDetails(idPlace: String): Single<GooglePlaceResponse> {
        return OtherServices.details(PlaceDetailsRequest().apply {
            placeId = idPlace
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
