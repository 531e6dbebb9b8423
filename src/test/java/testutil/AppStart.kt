/*
 * Runs the app once from the splash to both main tabs and leaves a text dump and screenshots
 * behind. start waits for the splash to start its next screen, builds MainActivity from that
 * intent, waits for the home list to fill, then switches tabs; show lays out the decor view at a
 * fixed 1080 × 1920, prints the visible texts and draws the screen into a PNG. allViews flattens
 * the view tree, and both the list search and the text dump use it.
 */
package testutil

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.ui.activity.MainActivity
import cn.tortaren.www.serbia.ui.activity.WelcomeActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (not part of the test run): starts the stand-ins, launches the manifest's launcher
 * activity, goes through the splash to MainActivity, prints the texts on screen and saves PNGs of the Home and Me tabs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // This class is not an AppTest, so it starts the servers and Firebase itself.
        Servers.start()
        startFirebase()
        val splash = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        var next: Intent? = null
        // Polls in 500 ms steps for up to 20 seconds until the splash starts the next screen.
        waitUntil(20000) { advance(500); next = shadowOf(splash).nextStartedActivity; next != null }
        println("splash -> ${next!!.component!!.className}")
        // MainActivity is built from the splash's own intent, so it receives the same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The RecyclerView is found by type under the container and waited on until it holds more
        // than one item.
        waitUntil(20000) { (main.findViewById<View>(R.id.container).allViews().filterIsInstance<RecyclerView>()
            .firstOrNull()?.adapter?.itemCount ?: 0) > 1 }
        show(main, "home")
        main.findViewById<View>(R.id.button_profile).performClick()
        advance(500)
        show(main, "me")
    }

    private fun show(activity: AppCompatActivity, name: String) {
        val root = activity.window.decorView
        // An exact measure and layout give the tree a phone-sized frame before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("== screen: $name ==")
        // Only texts that are shown and not blank are printed.
        root.allViews().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            .forEach { println(it.text) }
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the screenshot lands under its target
        // folder.
        val file = File("target/screen-$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    /**
     * Depth-first, with each parent listed before its children.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())
}
