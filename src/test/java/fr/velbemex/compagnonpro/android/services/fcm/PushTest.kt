/*
 * Drives the app's Firebase messaging service under Robolectric: each test gets the service from
 * setupService and calls onNewToken or onMessageReceived on it directly. The StubbedApp rule
 * supplies the backend and the signed-in starts. Its control("state") call reads what the backend
 * holds, here a notificationTokens object keyed by user id. The token test checks the shared
 * preferences the service writes and the token that reaches the backend. The push tests check
 * either the posted notification or, when Home is in front, the activity start and the dialog that
 * follows it.
 */
package fr.velbemex.compagnonpro.android.services.fcm

import android.app.NotificationManager
import androidx.appcompat.app.AlertDialog
import com.google.firebase.messaging.RemoteMessage
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.TripsStart
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** FCM is the host: the tests hand the service what FCM would (a new token, a push). */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * As a JUnit rule, the app and its backend are set up before each test and torn down after it.
     */
    @get:Rule
    val app = StubbedApp()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE; the file name must match the one where the app keeps firebase_token
     * and userId.
     */
    private val prefs get() = context.getSharedPreferences("tgvpro-prefs", 0)

    /**
     * The backend's record of received tokens, a JSON object mapping user id to token.
     */
    private fun tokens() = app.control("state").getJSONObject("notificationTokens")

    private fun service() = Robolectric.setupService(CustomFirebaseMessagingService::class.java)

    @Test
    fun aNewTokenIsKeptAndSentWithTheUserId() {
        // a fresh install: the token comes before the app has its user, it is only kept
        service().onNewToken("fcm-token-1")
        // The token is stored locally even though no user exists yet.
        assertEquals("fcm-token-1", prefs.getString("firebase_token", null))
        app.settle(300)
        // settle(300) gives any pending work time to run before the check that no updateToken call
        // reached the backend.
        assertEquals(0, TripsStart.calls(app, "notification/updateToken"))
        // the first start sends it with the user it creates
        app.nextStarted(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
        val userId = prefs.getString("userId", null)!!
        // Waits up to 5 s for the backend to hold the first token under the new user id.
        assertTrue(app.settle(5000) { tokens().optString(userId) == "fcm-token-1" })
        // a later token goes at once
        service().onNewToken("fcm-token-2")
        // Once a user exists, the new token replaces the old one on the backend without another
        // start.
        assertTrue(app.settle(5000) { tokens().optString(userId) == "fcm-token-2" })
    }

    @Test
    fun aTripPushInTheBackgroundIsANotificationThatOpensTheTrip() {
        // startSignedIn returns the intent Home is built with for that account.
        val home = Robolectric.buildActivity(HomeActivity::class.java, app.startSignedIn("claire.martin@example.com")).setup()
        // A precondition, not the assertion under test: waits up to 20 s for trips in the local
        // database so the pushed PNR can match a stored trip.
        check(app.settle(20000) { AppDatabase.getDatabase().trajetDao().trajets?.isNotEmpty() == true })
        // the user leaves the app
        home.pause().stop()
        // A push of type ML for one PNR; its message text is what the notification must show.
        service().onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("type" to "ML", "pnr" to "QXR4TZ", "message" to "Commandez votre repas")).build())

        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        // The notification's channel is the only one created, so it is posted on a channel that
        // exists.
        assertEquals(manager.notificationChannels.map { it.id }, listOf(notification.channelId))
        assertEquals("Commandez votre repas", shadowOf(notification).contentText)
        // Opening the notification: the PendingIntent's saved intent starts a fresh Home.
        val opened = app.launch<HomeActivity>(shadowOf(notification.contentIntent).savedIntent)
        assertTrue(app.settle(10000) { TripsStart.shown(opened) is TripDetailFragment })
        // The trip detail must show 6101; on failure the message prints every text on screen.
        assertTrue(TripsStart.texts(opened).toString(), TripsStart.texts(opened).any { it.contains("6101") })
    }

    @Test
    fun aPushWhileTheAppIsShownGoesStraightToHomeWithItsMessage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, app.startSignedIn("claire.martin@example.com")).setup()
        check(app.settle(20000) { AppDatabase.getDatabase().trajetDao().trajets?.isNotEmpty() == true })
        service().onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("type" to "ML", "pnr" to "QXR4TZ", "message" to "Commandez votre repas")).build())

        // With Home shown, no notification is posted; an activity start is recorded instead.
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        // the running Home gets the intent (single top)
        home.newIntent(checkNotNull(shadowOf(context).nextStartedActivity))
        app.settle(300)
        assertTrue(TripsStart.dialogTexts().toString(), TripsStart.dialogTexts().contains("Commandez votre repas"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(app.settle(10000) { TripsStart.shown(home.get()) is TripDetailFragment })
    }
}
