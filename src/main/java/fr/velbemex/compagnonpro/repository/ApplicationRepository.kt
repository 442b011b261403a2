/*
 * Fetches module on/off flags and device properties from the server and stores them in the
 * CompagnonProModel singleton. Each method sends its request on the io scheduler and handles the
 * response on the Android main thread. Each returns a Single<Unit> that never ends in error,
 * because failures are finally turned into Unit. Module states are best effort and their errors
 * are only logged. Device properties are retried: on a timer when properties are already held,
 * otherwise each time the user asks through the session activity's retry prompt.
 */
package fr.velbemex.compagnonpro.repository

import android.util.Log
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.BaseRequest
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.network.services.ApplicationService
import fr.velbemex.compagnonpro.ws.api.exception.ERROR
import fr.velbemex.compagnonpro.ws.api.exception.TgvProException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.PublishSubject

object ApplicationRepository {

    val TAG = ApplicationRepository::class.java.simpleName

    /**
     * The response error and warnings are only logged, and any failure also ends as Unit, so
     * callers cannot tell success from failure.
     */
    fun etatDesModules(): Single<Unit> {
        return ApplicationService.modulesState(BaseRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {

                // error
                if (it.error?.defaultWording.isNullOrEmpty().not()) {
                    Log.e(TAG, "modulesState ${it.error?.defaultWording}")
                }

                // warnings
                Log.w(TAG, "getContent ${it.warnings?.filter { warning -> warning.defaultWording.isNullOrEmpty().not() }?.joinToString(separator = " ") { warning -> warning.defaultWording.orEmpty() }}")

                // states
                val states = Hashtable<String?, Boolean>()
                it.modules?.forEach { module ->
                    // Hashtable takes no null key or value, so incomplete modules are skipped.
                    val name = module.name
                    val enabled = module.enabled
                    if (name != null && enabled != null) {
                        states[name] = enabled
                    }
                }

                // save
                if (states.isEmpty().not()) {
                    CompagnonProModel.getInstance().modulesStates = states
                }

                Single.just(Unit)
            }
            .onErrorResumeNext {
                Log.e(TAG, it.message, it)
                Single.just(Unit)
            }
    }


    fun obtenirProprietes(activity: SessionActivity): Single<Unit> {
        // Used only when no properties are held yet. Each emission from the retry prompt is paired
        // by zipWith with the next error and resubscribes to getContent. Without a tap, the Single
        // stays pending.
        val subjectRetry = PublishSubject.create<Boolean>()
        // This is evaluated once, when the method is called and not on each retry, and it picks
        // the retry mode below.
        val isInitiate = CompagnonProModel.getInstance().deviceProperties != null

        return ApplicationService.getContent(BaseRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Error
                if (it.error?.defaultWording.isNullOrEmpty().not()) {
                    throw TgvProException(ERROR.E1000_APPLICATION_GET_CONTENT, it.error?.defaultWording)
                }

                // Warnings
                Log.w(TAG, "getContent ${it.warnings?.filter { warning -> warning.defaultWording.isNullOrEmpty().not() }?.joinToString(separator = " ") { warning -> warning.defaultWording.orEmpty() }}")

                // Data
                if (it.deviceProperties != null) {
                    // This locks on the CompagnonProModel class object, so the save does not
                    // interleave with other code holding that same lock.
                    synchronized(CompagnonProModel::class.java) {
                        CompagnonProModel.getInstance().saveDeviceProperties(it.deviceProperties)
                    }
                } else {
                    throw TgvProException(ERROR.E1000_APPLICATION_GET_CONTENT, "Le champ deviceProperties est null")
                }

                Single.just(Unit)
            }
            .doOnError { if (!isInitiate) activity.showMessageRetry(subjectRetry) }
            .retryWhen { throwable ->
                if (isInitiate) {
                    // Silent mode: retry automatically after a delay, giving up on the third error
                    throwable.delay(5, TimeUnit.SECONDS)
                        .zipWith(Flowable.range(1, 3)) { _: Throwable, t2: Int -> t2 }
                        .flatMap { i ->
                            when (i < 3) {
                                // With the 5 s delay, the first and second errors each trigger a
                                // new request. The third error maps to i = 3 and ends the retries,
                                // so at most three requests are made.
                                true -> Flowable.just(i)
                                false -> Flowable.error(Exception())
                            }
                        }
                } else {
                    // Wait for the user to ask for a retry
                    throwable.zipWith(subjectRetry.toFlowable(BackpressureStrategy.LATEST)) { error: Throwable, _: Boolean -> error }
                }
            }
            .onErrorResumeNext {
                // Reached when the silent retries give up. The failure is dropped and the caller
                // still gets Unit.
                Single.just(Unit)
            }
    }
}
