/*
 * Checks the loading states of BaseLoadFragment using TitleLoadFragment, whose load finishes on
 * the main looper 100 ms after it starts. The base class shows the loading tip while a load runs.
 * It shows a no-data view without a reload button and a network error view with one, and reload
 * calls loadData again. Time moves only through advance, so each step sees the posted result only
 * after those 100 ms pass.
 */
package app.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.tortaren.www.serbia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest
import testutil.advance

/** A list that loads one title after 100 ms; [outcome] says what the load brings. */
class TitleLoadFragment : BaseLoadFragment() {
    /**
     * Read when the delayed block runs, not when loadData is called, so it must be set before time
     * advances.
     */
    var outcome = "data"
    /**
     * Counts every call, whether it comes from the base class, the test or the reload button.
     */
    var loads = 0
    lateinit var title: TextView

    override fun getLayoutId() = R.layout.item_card

    override fun initView(rootView: View) {
        title = rootView.findViewById(R.id.textView)
    }

    /**
     * Each call raises loads and shows loading at once; the branch on outcome runs only when the
     * main looper reaches the 100 ms mark.
     */
    override fun loadData() {
        loads++
        showLoading(true)
        Handler(Looper.getMainLooper()).postDelayed({
            showLoading(false)
            when (outcome) {
                "data" -> { showNetError(false); title.text = "Item $loads" }
                "none" -> showNoData()
                else -> showNetError(true)
            }
        }, 100)
    }
}

class BaseLoadFragmentTest : AppTest() {

    @Test
    fun showsLoadingThenDataNoDataAndNetErrorAndRetries() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TitleLoadFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        fun visible(id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE
        val tip = root.findViewById<TextView>(R.id.text_view_error_tip)

        // Nothing has loaded while the fragment has only just been added.
        assertEquals(0, fragment.loads)
        // Within 500 ms the base class has started the first load, which is still pending.
        advance(500)
        assertEquals(listOf(true, false), listOf(visible(R.id.tip_loading), visible(R.id.view_net_error)))
        advance(100)
        assertEquals(listOf(false, false), listOf(visible(R.id.tip_loading), visible(R.id.view_net_error)))
        assertEquals("Item 1", fragment.title.text.toString())

        fragment.outcome = "none"
        fragment.loadData()
        advance(100)
        // No data reuses the error view but hides reload.
        assertEquals(listOf(true, false), listOf(visible(R.id.view_net_error), visible(R.id.button_reload)))
        assertEquals("No data", tip.text.toString())

        fragment.outcome = "error"
        fragment.loadData()
        advance(100)
        assertEquals(listOf(true, true), listOf(visible(R.id.view_net_error), visible(R.id.button_reload)))
        assertEquals("Network error", tip.text.toString())

        fragment.outcome = "data"
        root.findViewById<View>(R.id.button_reload).performClick()
        // The click runs loadData at once: one automatic and two direct calls before it make four,
        // and loading shows before any time passes.
        assertEquals(listOf(4, true), listOf(fragment.loads, visible(R.id.tip_loading)))
        advance(100)
        assertEquals(false, visible(R.id.view_net_error))
        assertEquals("Item 4", fragment.title.text.toString())
    }
}
