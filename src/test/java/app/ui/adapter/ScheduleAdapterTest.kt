/*
 * Lays out a ScheduleAdapter in a RecyclerView at 1080 by 1920 and checks its rows. Position 0 is
 * a header with the day's schedule title, followed by one row per item with its title and mm:ss
 * duration. A play tip shows only on the selected item, and a tap plays that item through the
 * Player's media. The playlist is loaded with the same ids before the adapter is made, so a row's
 * position matches its playlist index.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.PlayModel
import cn.tortaren.www.serbia.media.Player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import stub.content.ContentServer
import testutil.AppTest

/** Job 18: the schedule list shows its header and items, highlights the selected item and plays a tapped one. */
class ScheduleAdapterTest : AppTest() {

    @Test
    fun showsHighlightsAndPlaysTheTappedItem() {
        ContentServer.reset()
        // Player.launch gives the main activity and the media used to build the list and to check
        // playback.
        val p = Player.launch()
        val ids = listOf(2001, 2002, 2003)
        p.media.loadPlaylist(ArrayList(ids.map { i ->
            PlayModel().apply { id = i; url = "http://127.0.0.1:18080/media/audio.mp3" } }), 0)
        val adapter = ScheduleAdapter(p.media)
        adapter.setItems(ids.map { i -> ContentItem().apply { id = i; title = "Show $i"; duration = 65 } })
        // Selection counts items only: position 2 is the third item, shown in the fourth child.
        adapter.selectPosition(2)
        val list = RecyclerView(p.main).apply { layoutManager = LinearLayoutManager(p.main); this.adapter = adapter }
        // An exact measure and layout binds every row at once, without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Three items plus the header make four children.
        assertEquals(4, list.childCount)
        assertEquals(p.main.getString(R.string.today_schedule), (list.getChildAt(0) as TextView).text.toString())
        val rows = (1..3).map { list.getChildAt(it) }
        assertEquals(listOf("Show 2001", "Show 2002", "Show 2003"), rows.map { it.findViewById<TextView>(R.id.textTitle).text.toString() })
        // A duration of 65 seconds reads as 01:05.
        assertEquals("01:05", rows[0].findViewById<TextView>(R.id.textTime).text.toString())
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.image_play_tip).visibility })

        rows[1].findViewById<View>(R.id.wholeView).performClick()
        // Tapping the second row moves the play position to its index 1 and starts playback.
        assertEquals(1, p.media.playPos)
        assertTrue(p.media.isPlaying)
    }
}
