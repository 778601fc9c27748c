/*
 * Runs up to eight rounds. In each round it settles, then builds whatever activity the last one
 * asked Robolectric to start, and it prints intents that name no class. After the rounds it lays
 * out the newest activity's window at its own size, prints the visible texts, and draws the window
 * into a bitmap saved as PNG.
 */
package cn.dalreria.android.comic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start command's host (run by name, not a test): starts the backend stand-in, opens the app
 * from its manifest as a user does (Comics, then SplashActivity, on into the page it opens), prints
 * the texts the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        StubServer.shared()
        val app = RuntimeEnvironment.getApplication()
        // Always holds the newest built activity, whose window is the one measured and drawn at
        // the end.
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("started: " + activity.javaClass.simpleName)
        repeat(8) {
            settle()
            // return@repeat ends only this round; later rounds still settle and check again, so a
            // late start is still followed.
            val next = shadowOf(app).nextStartedActivity ?: return@repeat
            // An intent with no component has no class to build, so it is printed and that round
            // ends.
            if (next.component == null) return@repeat println("asked: $next")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            println("opened: " + cls.simpleName)
        }
        settle()
        val root = activity.window.decorView
        // Measures and lays out the decor view again at its current width and height so the draw
        // uses sizes taken after the final settle.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, root.width, root.height)
        println("screen of " + activity.javaClass.simpleName + ":")
        texts(root).forEach { println("  " + it) }
        // coerceAtLeast(1) keeps createBitmap from throwing when the window has zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved " + file.absolutePath)
    }

    /** Lets network answers arrive and the main looper run what they posted. */
    private fun settle() {
        // Ten rounds of a 100 ms real sleep plus 500 ms of fake looper time come to about one
        // second real and five seconds fake per settle.
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        }
    }

    /**
     * Collects the non-blank text of shown TextViews depth-first in child order; a view that is
     * not shown drops its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
