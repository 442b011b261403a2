package fr.velbemex.compagnonpro.android.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import fr.velbemex.compagnonpro.android.services.fcm.CustomFirebaseMessagingService
import fr.velbemex.compagnonpro.common.injection.component.AppComponent
import fr.velbemex.compagnonpro.common.injection.component.DaggerAppComponent
import fr.velbemex.compagnonpro.common.injection.module.AppModule

/**
 * The app's Application: holds the DI component, the analytics instance and the activity that
 * is currently shown.
 */
class CompagnonProApplication : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        @get:JvmName("instanceRef")
        lateinit var instance: CompagnonProApplication

        fun getInstance(): CompagnonProApplication = instance
    }

    private lateinit var appComponent: AppComponent
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var lastActivity: Activity? = null
    var isForeground: Boolean = false

    val isNetworkAvailable: Boolean
        get() = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected == true

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        appComponent.inject(this)
        // No google-services plugin and no merged FirebaseInitProvider under this build: the
        // default FirebaseApp is created here, with placeholder project ids. The app is created
        // once per process, but FirebaseApp outlives it when several Applications share a JVM.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("AIzaSyA00000000000000000000000000000000")
                .setProjectId("compagnon-pro-placeholder")
                .setGcmSenderId("000000000000")
                .build())
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The notification channel of the pushes must exist before the first one is shown.
        CustomFirebaseMessagingService.init(this)
        registerActivityLifecycleCallbacks(this)
    }

    fun getAppComponent(): AppComponent = appComponent

    override fun onActivityResumed(activity: Activity) {
        lastActivity = activity
        isForeground = true
    }

    override fun onActivityPaused(activity: Activity) {
        isForeground = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (lastActivity === activity) lastActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
