/*
 * Launches the player screen through Player.launch and checks its bottom sheet against
 * ContentServer in three ways. The first is live playback with the programme title for the current
 * hour and an hour-long progress bar. The second covers favourite and share before and after
 * sign-in, and the third the audio list on the pager's second page with next and previous. Each
 * test starts with ContentServer.reset().
 */
package app.account.recovery

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.media.Player

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stub.account.AccountServer
import stub.content.ContentServer
import testutil.AppTest
import testutil.advance
import testutil.waitUntil

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** Job 7: the player sheet with the stand-in's live channel and today's schedule, the mini bar, favourite, share, the audio list. */
class PlayerSheetTest : AppTest() {

    /**
     * Saved when the test instance is created, before sameDay runs, so restoreZone can put back
     * the zone it replaces.
     */
    private val zone = TimeZone.getDefault()

    /** The sheet reads "now" at UTC+1 and asks for today's schedule in the device zone: let both be the same day. */
    @Before
    fun sameDay() = TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"))

    /**
     * Runs even when a test fails, so the zone change does not outlast the test.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun sheetPlaysTheLiveChannelWithItsProgramme() {
        ContentServer.reset()
        val p = Player.launch()
        // The launch alone must already have asked for the live channel.
        assertTrue(ContentServer.requests.contains("POST /getLiveChannel"))
        // Slots end at hours 6, 10, 14, 18, 22 and 24, and first picks the slot whose end is past
        // the current UTC+1 hour. At 11:30, 11 is not below 6 or 10 but is below 14, so the title
        // is "Midday mix".
        val hour = ZonedDateTime.now(ZoneOffset.ofHours(1)).hour
        val programme = listOf(6 to "Night music", 10 to "Morning show", 14 to "Midday mix", 18 to "Afternoon drive",
            22 to "Evening talk", 24 to "Late jazz").first { hour < it.first }.second
        // Waits for the loaded schedule to put that title on the sheet.
        waitUntil { p.view<TextView>(R.id.textTitle).text == programme }

        p.click(R.id.button_player)
        // Opening the sheet animates, so one second is advanced before its state is read.
        advance(1000)
        val sheet = BottomSheetBehavior.from(p.view<FrameLayout>(R.id.player))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)

        val play = p.view<ImageView>(R.id.buttonPlay)
        val miniPlay = p.view<ImageView>(R.id.image_play)
        // Play must switch both the sheet button and the mini bar button to their pause images,
        // which are read through res.
        play.performClick()
        assertTrue(p.media.isPlaying)
        assertEquals(R.mipmap.pause, play.res())
        assertEquals(R.mipmap.bottom_pause, miniPlay.res())
        // Playback must fetch the first live segment from ContentServer.
        waitUntil { ContentServer.requests.contains("GET /media/live0.ts") }

        // Live progress: seconds into the hour, out of 3600, on the mini bar and the sheet.
        p.run(1000)
        // The progress bar counts seconds into the hour, so its max is 3600.
        val bar = p.view<ProgressBar>(R.id.progress_bar)
        val now = ZonedDateTime.now()
        assertEquals(3600, bar.max)
        // floorMod lets the bar lag the clock by up to two seconds, even across the hour. At
        // 10:00:01 a bar still at 3599 gives floorMod(1 - 3599, 3600) = 2.
        assertTrue(Math.floorMod(now.minute * 60 + now.second - bar.progress, 3600) <= 2)
        // The duration label shows the whole hour as 60:00.
        assertEquals("60:00", p.view<TextView>(R.id.textDuration).text.toString())

        play.performClick()
        assertEquals(false, p.media.isPlaying)
        assertEquals(R.mipmap.play, play.res())
        assertEquals(R.mipmap.bottom_play, miniPlay.res())

        // Back collapses the sheet instead of leaving the activity, after one second of animation.
        p.main.onBackPressed()
        advance(1000)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
    }

    @Test
    fun favouriteNeedsSignInAndShareSendsTheChannel() {
        ContentServer.reset()
        val p = Player.launch()
        p.click(R.id.buttonPlay)
        val favourite = p.view<ImageView>(R.id.buttonFavorite)
        assertTrue(favourite.isEnabled)
        // While signed out, a tap only shows the sign-in toast and sends no collectionAction
        // request.
        favourite.performClick()
        assertEquals(p.main.getString(R.string.tip_need_login), ShadowToast.getTextOfLatestToast())
        assertTrue(ContentServer.requests.none { it == "POST /collectionAction" })

        // addAccount returns a session, and TempManager.login signs the app in with it, so the
        // same button now reaches ContentServer.
        val session = AccountServer.addAccount("listener@mail.example", "secret1")
        KoinContextHandler.get().get<TempManager>().login(p.main, session, "listener", "")
        favourite.performClick()
        // Favouriting stores exactly one item under that session: the live channel, id 18.
        waitUntil { favourite.res() == R.mipmap.favorited }
        assertEquals(18, ContentServer.favorites[session]!!.single().itemId)
        // A second tap removes it again and restores the unfavourited image.
        favourite.performClick()
        waitUntil { favourite.res() == R.mipmap.favorite }
        assertTrue(ContentServer.favorites[session]!!.isEmpty())

        // Share must start a chooser that wraps an intent whose text is the channel's title line
        // followed by its share link with id 18.
        p.click(R.id.buttonShare)
        val chooser = shadowOf(p.main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Sample FM - Sample FM live\nhttp://share.example/share/shareMedia?id=18",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun secondPageListsTheAudioListAndPlaysAlongIt() {
        ContentServer.reset()
        val p = Player.launch()
        p.click(R.id.button_player)
        // Page 1 holds the audio list, which is found as the pager's only RecyclerView child.
        val pager = p.view<ViewPager>(R.id.viewPager)
        pager.currentItem = 1
        val list = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        // Waits for all nine rows and for row 3 to be laid out, since the later checks read rows 2
        // and 3.
        waitUntil { list.adapter!!.itemCount == 9 && list.findViewHolderForAdapterPosition(3) != null }
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Radio show: New tram line opens", row(2).findViewById<TextView>(R.id.textTitle).text.toString())
        // Before any tap, the live channel, id 18, is still the current item.
        assertEquals(18, p.media.currentModel!!.id)

        // Tapping row 2 switches playback to its item, id 2002, and shows the play tip on that
        // row.
        row(2).performClick()
        advance(100)
        assertEquals(2002, p.media.currentModel!!.id)
        assertTrue(p.media.isPlaying)
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.image_play_tip).visibility)
        val next = p.view<ImageView>(R.id.buttonNext)
        // Inside the list, both next and previous are enabled.
        assertTrue(next.isEnabled && p.view<ImageView>(R.id.buttonPrevious).isEnabled)
        // Next moves playback to 2003, and the play tip moves from row 2 to row 3, with row 2 set
        // to INVISIBLE rather than GONE.
        next.performClick()
        advance(100)
        assertEquals(2003, p.media.currentModel!!.id)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(2, 3).map { row(it).findViewById<View>(R.id.image_play_tip).visibility })
    }
}

/** The resource id of the image an ImageView shows. */
fun ImageView.res() = shadowOf(drawable).createdFromResId
