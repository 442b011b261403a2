package fr.velbemex.compagnonpro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.network.Hosts
import fr.velbemex.compagnonpro.stubs.BackendStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as its users do, with Robolectric as the host: the backend stand-in of stubs/ on
 * this machine, then the manifest's launcher activity with the app's own Application. Each screen
 * reached is printed (activity, fragments, visible texts) and drawn to app/target/screens/.
 * Run by the README's start command; not part of `mvn test` (its name is no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        val stub = BackendStub()
        stub.start(System.getProperty("stub.port", "0").toInt())
        System.setProperty(Hosts.STUB_PROPERTY, stub.baseUrl())
        try {
            var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            var screen = 0
            show(activity, ++screen)
            while (true) {
                val next = waitForNextActivity(activity) ?: break
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                show(activity, ++screen)
            }
            settle(3000)
            show(activity, ++screen)
        } finally {
            System.clearProperty(Hosts.STUB_PROPERTY)
            stub.stop()
        }
    }

    /** Lets the main looper and the app's background calls run for up to ms milliseconds. */
    private fun settle(ms: Long, until: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun waitForNextActivity(from: Activity): Intent? {
        var next: Intent? = null
        settle(20000) { next = shadowOf(from).nextStartedActivity; next != null }
        return next
    }

    private fun show(activity: Activity, index: Int) {
        settle(1000)
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }
        println("=== screen $index: ${activity.javaClass.simpleName}" + (if (fragments.isNullOrEmpty()) "" else " / $fragments"))
        val root = activity.window.decorView
        texts(root).forEach { println("    $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$index-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("    (drawn to ${file.path})")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.toString()?.let { "[$it]" } }
            ?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
