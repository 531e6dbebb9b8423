/*
 * Runs the home list of MainActivity from start to finish against ContentServer in one ordered
 * test. It seeds RadioDatabase with one history item, launches the screen and waits on the
 * adapter's item count as pages arrive, then pages, refreshes, taps rows and relaunches with the
 * server down. launch finds the one HomeFragment and its RecyclerView, and tap scrolls a row into
 * view before clicking its click_view. Every wait polls through waitUntil with advance(20) between
 * checks. The steps depend on each other: the refresh is shown by the count falling back after
 * paging, and the offline relaunch expects the page kept from the earlier launch.
 */
package cn.tortaren.www.serbia.ui.activity

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.radio.db.RadioDatabase

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.MediaManager
import cn.tortaren.www.serbia.ui.fragment.HomeFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stub.content.ContentServer
import testutil.AppTest
import testutil.advance
import testutil.waitUntil

/** Job 3: the home list of MainActivity: first page, paging, refresh, cached page, taps by type, history upload. */
class HomeListTest : AppTest() {

    /**
     * single() fails the test when the fragment manager holds no HomeFragment or more than one, so
     * a duplicated Home tab shows up here.
     */
    private fun launch(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        return activity to home.requireView().findViewById(R.id.recycler_view)
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        // findViewHolderForAdapterPosition returns null until layout has bound the scrolled-to
        // row, so time is advanced until the holder exists; only then is the click made.
        waitUntil { advance(20); list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.click_view).performClick()
    }

    @Test
    fun homeListLoadsPagesRefreshesOpensAndCaches() {
        ContentServer.reset()
        val koin = KoinContextHandler.get()
        val db = koin.get<RadioDatabase>()
        db.saveItem(ContentItem().apply { id = 1042; title = "Seen before"; type = 1 })

        val (activity, list) = launch()
        // The first page is ready at 21 items; after paging below, the count is 41, so a later
        // page adds 20.
        waitUntil { advance(20); list.adapter!!.itemCount == 21 }
        val temp = koin.get<TempManager>()
        // TempManager keeps the video and audio list ids found during the launch; pairing them
        // checks both in one assertion.
        assertEquals(11 to 21, temp.videoListId to temp.audioListId)
        val grid = list.layoutManager as GridLayoutManager
        // Two columns, with position 0 spanning both and position 1 taking one, so the list opens
        // with a full-width row above a two-column grid.
        assertEquals(listOf(2, 2, 1), listOf(grid.spanCount, grid.spanSizeLookup.getSpanSize(0), grid.spanSizeLookup.getSpanSize(1)))
        // The item saved to the database before launch must appear in ContentServer's recorded
        // history, which shows the launch uploads stored history.
        waitUntil { ContentServer.history[""]?.containsKey(1042) == true }

        list.scrollToPosition(20)
        // Scrolling to the last row loads the next page, and 41 shows it was appended after the
        // first page instead of replacing it.
        waitUntil { advance(20); list.adapter!!.itemCount == 41 }
        pullToRefresh(list.parent as SwipeRefreshLayout)
        // A refresh reloads from the first page, so the count falls back from 41 to 21.
        waitUntil { advance(20); list.adapter!!.itemCount == 21 }

        // 1001 is a video (detail page), 1005 a web page, 1003 audio (the player); each is stored in history.
        tap(list, 1)
        // nextStartedActivity hands back the oldest recorded start and removes it, so each tap is
        // checked against the intent that tap caused.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1001, (detail.getSerializableExtra("item") as ContentItem).id)
        tap(list, 5)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name to "http://127.0.0.1:18080/web/1005", web.component!!.className to web.getStringExtra("url"))
        val media = koin.get<MediaManager>()
        // Emptied first so the audio tap begins from a known playlist.
        media.playlist.clear()
        tap(list, 3)
        // Audio plays inside the app: no activity is started, and MediaManager's current model
        // becomes the tapped item.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1003, media.currentModel!!.id)
        // The seeded 1042 plus the three tapped items; comparing as a set ignores row order and
        // duplicates in the database.
        assertEquals(setOf(1001, 1003, 1005, 1042), db.getAllItems()!!.map { it.id }.toSet())

        // A second launch shows the cached first page even while the server gives no reply (whose error is a toast).
        contentServerDown {
            val (_, again) = launch()
            // Both conditions are awaited together, because the cached page can be bound before
            // the failed request's toast is shown.
            waitUntil { advance(20); again.adapter!!.itemCount == 21 && ShadowToast.shownToastCount() > 0 }
        }
    }
}
