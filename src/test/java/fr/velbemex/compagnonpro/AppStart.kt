package fr.velbemex.compagnonpro

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.FragmentActivity
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as its users do, with Robolectric as the host: the backend stand-in of stubs/ on
 * this machine, then the manifest's launcher activity with the app's own Application. Each screen
 * reached is printed (activity, fragments, visible texts) and drawn to app/target/screens/.
 * Run by the README's start command; not part of `mvn test` (its name is no test pattern).
 * With -Dlogin=<e-mail of an account of the stand-in's data>, that account signs in after the
 * first start and the app is started again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private val app = StubbedApp()
    private var screen = 0

    @Test
    fun start() {
        app.start()
        try {
            run()
            System.getProperty("login")?.takeIf { it.isNotBlank() }?.let {
                app.signIn(it)
                println("--- signed in as $it, the app starts again")
                run()
            }
        } finally {
            app.stop()
        }
    }

    private fun run() {
        var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        show(activity)
        while (true) {
            val next = app.nextStarted(activity) ?: break
            activity = app.launch(next)
            show(activity)
        }
    }

    private fun show(activity: Activity) {
        app.settle(2000)
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }
        println("=== screen ${++screen}: ${activity.javaClass.simpleName}" + (if (fragments.isNullOrEmpty()) "" else " / $fragments"))
        val root = activity.window.decorView
        StubbedApp.texts(root).forEach { println("    $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("    (drawn to ${file.path})")
        }
    }
}
