package fr.velbemex.compagnonpro.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import app.chat.adapter.Mitanix
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.network.Hosts
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.repository.AccountRepository
import fr.velbemex.compagnonpro.repository.PivRepository
import fr.velbemex.compagnonpro.stubs.BackendStub
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Test helper: the backend stand-in of stubs/ on this machine, the app's hosts pointed at it, and
 * the Robolectric main looper driven while the app's background calls run. As a JUnit rule
 * (`@get:Rule val app = StubbedApp()`) it starts before each test and stops after it.
 */
class StubbedApp : ExternalResource() {

    val stub = BackendStub()

    fun start(): StubbedApp {
        stub.start(0)
        System.setProperty(Hosts.STUB_PROPERTY, stub.baseUrl())
        freshAppState()
        return this
    }

    /**
     * The app's model and database are statics that outlive a test's Application in this JVM:
     * drop them, so this test's app reads its own (new, empty) files, as on a new install.
     */
    private fun freshAppState() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        CompagnonProModel.createInstance()
        // so is the chat SDK, which Home sets up for a signed-in user
        Mitanix.instance?.config?.apiClient?.requestQueue?.stop()
        Mitanix.instance = null
        // and so are the event bus and the trains' live data: earlier tests' screens, never stopped,
        // are still registered on the one and observe the other, and would answer this test's events
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        PivRepository::class.java.getDeclaredMethod("clearData").apply { isAccessible = true }.invoke(PivRepository)
        // and FileProvider's folders, cached by authority: this test's app has new ones
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    override fun before() {
        start()
    }

    override fun after() = stop()

    fun stop() {
        System.clearProperty(Hosts.STUB_PROPERTY)
        stub.stop()
    }

    /** Runs the main looper for up to ms milliseconds, or until the condition holds. */
    fun settle(ms: Long = 1000, until: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The next activity that [from] starts, within ms milliseconds. */
    fun nextStarted(from: Activity, ms: Long = 20000): Intent? {
        var next: Intent? = null
        settle(ms) { next = shadowOf(from).nextStartedActivity; next != null }
        return next
    }

    /** Creates and shows the activity that [intent] names. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** Posts a JSON body to one of the stand-in's control paths (see README, stubs/). */
    fun control(path: String, body: String = "{}"): JSONObject {
        val connection = URL(stub.baseUrl() + "/__stub/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        val text = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
            .bufferedReader().readText()
        return JSONObject(text.ifBlank { "{}" })
    }

    /** The calls the stand-in received, in order, as "METHOD path" (GET /__stub/calls). */
    fun calls(): List<String> {
        val array = JSONArray(URL(stub.baseUrl() + "/__stub/calls").readText())
        return (0 until array.length()).map { array.getJSONObject(it).run { getString("method") + " " + getString("path") } }
    }

    /**
     * Signs [login] in as the app does once the sign-in service has given its code back:
     * user/login, connect/authenticate, connect/infos. The app must have its user id already
     * (a first start of the splash screen gives it).
     */
    fun signIn(login: String) {
        val code = control("authorizationCode", JSONObject().put("login", login).toString()).getString("code")
        var done = false
        var failure: Throwable? = null
        // Not blocking: the chain hands results to the main thread, which settle() runs.
        AccountRepository.connecteUtilisateur(code)
            .flatMap { AccountRepository.authenticate(true) }
            .flatMap { AccountRepository.infos() }
            .subscribe({ done = true }, { failure = it; done = true })
        check(settle(20000) { done }) { "sign-in did not finish" }
        failure?.let { throw it }
    }

    /**
     * A first start of the splash screen, the sign-in of [login], then a second start: the
     * intent of the screen the second start opens (HomeActivity).
     */
    fun startSignedIn(login: String): Intent {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        checkNotNull(nextStarted(splash)) { "the first start opened nothing" }
        signIn(login)
        val again = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        return checkNotNull(nextStarted(again)) { "the second start opened nothing" }
    }

    companion object {
        /** The texts shown on screen, hints in brackets. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.ifBlank { null } ?: view.hint?.let { "[$it]" })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
