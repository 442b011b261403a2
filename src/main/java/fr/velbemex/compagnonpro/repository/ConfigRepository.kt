/*
 * Fetches remote configuration as RxJava Singles: per-user feature toggles, which are copied into
 * shared preferences as booleans, and a version status check that may pass control to the session
 * activity for a popup. Both calls run on the io scheduler and handle results on the main thread.
 * Each one logs errors and resumes with a default value instead of failing. Nothing runs until the
 * returned Single is subscribed.
 */
package fr.velbemex.compagnonpro.repository

import android.content.Context
import android.os.Build
import android.util.Log
import com.peltezo.tgvpro.android.backws.apis.models.StatusVersionEnum
import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleRequest
import com.peltezo.tgvpro.android.backws.generated.model.VersionsRequest
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity
import fr.velbemex.compagnonpro.network.services.ConfigServices
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

object ConfigRepository {
    val TAG = ConfigRepository::class.java.simpleName

    /**
     * Resolves to Unit whether or not toggles were fetched, so callers can chain on it without
     * handling failure. Each toggle is stored under featureToggle_ plus its key: key beta with
     * value true becomes featureToggle_beta = true.
     */
    fun statutFeatureToggles(): Single<Unit> {
        val currentContext = CompagnonProApplication.instance.applicationContext
        val userId = currentContext?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
            ?.getString("userId", null)
        // Without a stored user id, no request is made and the Single succeeds at once.
        return if (userId != null) {
            ConfigServices.featureToggles(FeatureToggleRequest(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    response.featureToggles?.forEach {
                        // Runs on the main thread because of the observeOn above. A null toggle
                        // map writes nothing, and stored keys that are absent from the response
                        // keep their values.
                        CompagnonProApplication.instance.applicationContext
                            ?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                            ?.edit()
                            ?.putBoolean("featureToggle_${it.key}", it.value)
                            ?.apply()
                    }
                    Single.just(Unit)
                }.onErrorResumeNext { throwable: Throwable ->
                    Log.e(TAG, throwable.message, throwable)
                    // Failures are only logged, so previously stored toggles stay as they were.
                    Single.just(Unit)
                }
        } else {
            Single.just(Unit)
        }
    }

    /**
     * Resolves to the last boolean pushed to the subject. That is true when no popup is needed,
     * when the status is unknown or when the call fails; otherwise it is whatever reaches the
     * subject after popupVersion is called.
     */
    fun version(activity: SessionActivity): Single<Boolean> {

        // Links the response handling to the popup: every branch of the flatMap either feeds this
        // subject or passes it on, and its last value before completion becomes the result.
        val subject = PublishSubject.create<Boolean>()
        // Une fois la réponse reçue on confirme
        val first = ConfigServices.versions(VersionsRequest(
            "AND",
            Build.VERSION.SDK_INT.toString(),
            "17.5.0"
        ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { body ->
                StatusVersionEnum.values().firstOrNull{ it.cle == body.status }?.also{statut ->
                    if (statut in listOf<StatusVersionEnum>(StatusVersionEnum.UPDATE_AVAILABLE, StatusVersionEnum.MANDATORY_UPDATE, StatusVersionEnum.END_OF_SUPPORT)) {
                        // These three statuses always pass the subject to the activity, so the
                        // result depends on what reaches the subject afterwards.
                        activity.popupVersion(statut, subject)
                    } else if(statut == StatusVersionEnum.OS_UPDATE_ADVISED){
                        // If we have already displayed a message for this application version, we don't display message anymore
                        if (activity.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                                ?.getString("configOsUpdateAdvisedLastAppVersionDisplay", null) != "17.5.0") {
                            // The advice is shown again while the stored last-shown version
                            // differs from the version string sent in the request. If they are
                            // equal, the result goes straight to true.
                            activity.popupVersion(statut, subject)
                        } else {
                            subject.onNext(true)
                            subject.onComplete()
                        }
                    } else {
                        subject.onNext(true)
                        subject.onComplete()
                    }
                } ?: run {
                    // A status that matches no enum key is treated the same as a status that needs
                    // no popup.
                    subject.onNext(true)
                    subject.onComplete()
                }


                Single.just(Unit)
            }

        // Le dernier élément émis par le popup
        val second = subject.last(true)

        // zip waits for both the response handling and the subject. Should the subject complete
        // before last(true) subscribes, the PublishSubject still delivers the completion, so
        // last(true) yields its default true.
        return Single.zip(first, second, BiFunction { _: Unit, continuer: Boolean ->
            // Ce n'est pas obligé de retourner le body pour cette situation
            continuer
        }).onErrorResumeNext { throwable: Throwable ->
            Log.e(TAG, throwable.message, throwable)
            // Any failure, including in the versions call, resolves to true, the same value as the
            // no-popup path.
            Single.just(true)
        }
    }
}
