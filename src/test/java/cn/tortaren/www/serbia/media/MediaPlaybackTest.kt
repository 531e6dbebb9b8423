/*
 * Tests MediaManager's playlist, controls and error handling against the AudioService that
 * Player.launch binds behind MainActivity. Each test resets ContentServer, launches the app, and
 * then drives playback through view taps, broadcasts, audio-focus callbacks or direct MediaManager
 * calls. The player thread moves only while the test lets time pass through Player.run or advance,
 * so every check on progress, position or incidents follows such a call. Items are told apart by
 * id, since they all share one audio url.
 */
package cn.tortaren.www.serbia.media

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import app.helper.PrefsUtils
import app.media.PlaybackObserver

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.PlayModel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

import stub.content.ContentServer
import testutil.AppTest
import testutil.advance
import testutil.waitUntil

/** Job 8 and the audio branch of job 3: MediaManager driving the bound AudioService and its ExoPlayer. */
class MediaPlaybackTest : AppTest() {

    /**
     * One source for every item, so switching between items changes the current model but never
     * the url.
     */
    private val audio = "http://127.0.0.1:18080/media/audio.mp3"

    /** Three audio shows as the playlist, the first one playing. */
    private fun Player.playlist() {
        // Index 0 is first of three, so it has no previous item, and index 2 has no next; the
        // enabled checks on the buttons below depend on this.
        media.loadPlaylist(ArrayList(listOf(2001, 2002, 2003).map { i -> PlayModel().apply { id = i; url = audio } }), 0)
        media.play()
    }

    @Test
    fun homeAudioItemPlaysThenThePlaylistMovesAndSeeks() {
        ContentServer.reset()
        val p = Player.launch()
        val list = p.view<RecyclerView>(R.id.recycler_view)
        // The home list fills after an asynchronous load, and more than 20 items ensures position
        // 3 exists before scrolling to it.
        waitUntil { (list.adapter?.itemCount ?: 0) > 20 }
        list.scrollToPosition(3)
        // scrollToPosition only asks for a layout, so the view holder appears on a later pass and
        // has to be waited for.
        waitUntil { list.findViewHolderForAdapterPosition(3) != null }
        // Position 3 is news 1003, an audio item (type 2).
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.click_view).performClick()
        // A tap on one audio item makes a playlist of just that item instead of adding it to the
        // list it came from.
        assertEquals(listOf(1003), p.media.playlist.map { it.id })
        assertEquals(audio, p.media.currentUrl)
        assertTrue(p.media.isPlaying)
        // The recorded GET shows that the player really fetched the source, not only that
        // isPlaying was set.
        waitUntil { ContentServer.requests.contains("GET /media/audio.mp3") }
        // Progress ticks move the mini bar: seconds of the 4 s file.
        val bar = p.view<ProgressBar>(R.id.progress_bar)
        // The bar counts whole seconds, so a progress of 1 needs at least a second of played
        // audio.
        waitUntil { p.run(500); bar.progress >= 1 }
        assertEquals(4, bar.max)

        p.playlist()
        val next = p.view<ImageView>(R.id.buttonNext)
        val previous = p.view<ImageView>(R.id.buttonPrevious)
        assertTrue(next.isEnabled && !previous.isEnabled)
        next.performClick()
        // One step from index 0 lands on index 1, the middle item, where both directions are open.
        assertEquals(2002, p.media.currentModel!!.id)
        assertTrue(next.isEnabled && previous.isEnabled)
        next.performClick()
        // At index 2, the last item, only previous stays enabled.
        assertTrue(!next.isEnabled && previous.isEnabled)
        previous.performClick()
        assertEquals(2002, p.media.currentModel!!.id)
        assertTrue(p.media.isPlaying)

        p.run(500)
        // seekTo takes milliseconds, and the service reports the new position at once, before any
        // time has run.
        p.media.seekTo(3000)
        assertEquals(3000, p.service.currentPosition)
        p.run(300)
        // After 300 ms of running, playback has gone on from the sought position rather than back
        // before it.
        assertTrue(p.service.currentPosition >= 3000)

        // A shorter list without the current item, whose index lies past its end: nothing is current, nothing fails.
        p.media.playAt(2)
        p.media.replacePlaylist(arrayListOf(PlayModel().apply { id = 3001; url = audio }))
        assertNull(p.media.currentModel)
        // With no current model this call has to return without throwing, and the test passes only
        // if it does.
        p.media.replayCurrent()
    }

    @Test
    fun controlBroadcastsNoisyAndAudioFocus() {
        ContentServer.reset()
        val p = Player.launch()
        p.playlist()
        // Each broadcast reaches the receiver through the main looper, so advance(10) runs it
        // before the assert.
        fun send(action: String) { p.main.sendBroadcast(Intent(action)); advance(10) }
        // N_NEXT moves playPos from 0 to 1, and N_PREVIOUS brings it back to 0.
        send("N_NEXT")
        assertEquals(1, p.media.playPos)
        send("N_PREVIOUS")
        assertEquals(0, p.media.playPos)
        send("N_CLOSE")
        assertFalse(p.media.isPlaying)
        send("N_PLAY")
        assertTrue(p.media.isPlaying)
        // The system's "becoming noisy" broadcast pauses playback like a user's pause.
        send(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        assertFalse(p.media.isPlaying)

        p.media.play()
        val audioManager = p.main.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The listener is taken from the last focus request that Robolectric's AudioManager shadow
        // recorded, and is then called as the system would call it.
        val focus = shadowOf(audioManager).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(p.media.isPlaying)
        // Focus coming back resumes playback here because the pause came from the transient loss.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(p.media.isPlaying)
        // A pause the user chose stays when focus comes back.
        p.media.pause()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertFalse(p.media.isPlaying)
    }

    @Test
    fun wifiReminderPlaysOnlyOnYes() {
        ContentServer.reset()
        val p = Player.launch()
        // With the reminder on, a tap on Play over a mobile network asks first instead of playing.
        PrefsUtils.putBoolean(p.main, "wifi_reminder", true)
        val connectivity = shadowOf(p.main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The active network is a connected mobile one, which is the case the reminder covers.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        fun answer(button: Int) {
            // Each answer starts from a fresh tap that shows the dialog while nothing plays yet.
            p.click(R.id.buttonPlay)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertFalse(p.media.isPlaying)
            dialog.getButton(button).performClick()
            advance(10)
            assertFalse(dialog.isShowing)
        }
        // Cancelling leaves playback stopped, and only the positive button starts it.
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(p.media.isPlaying)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertTrue(p.media.isPlaying)

        // This tap comes while playing, and the dialog read after it is kept as the reference for
        // the Wi-Fi tap.
        p.click(R.id.buttonPlay)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val shown = ShadowDialog.getLatestDialog()
        p.click(R.id.buttonPlay)
        assertTrue(p.media.isPlaying)
        // The same object as before means that the tap over Wi-Fi showed no new dialog.
        assertTrue(shown === ShadowDialog.getLatestDialog())
    }

    @Test
    fun aMediaErrorIsReportedAndTheSourceLoadedAgainButASwitchIsNoError() {
        ContentServer.reset()
        val p = Player.launch()
        val incidents = ArrayList<MediaIncident>()
        // The observer records incidents only, and the progress and model callbacks are left
        // empty.
        p.media.addCallback(object : PlaybackObserver {
            override fun onProgress(current: Int, duration: Int) {}
            override fun onModelChanged(model: PlayModel) {}
            override fun onIncident(type: MediaIncident) { incidents.add(type) }
        })
        // Switching from a playing item to another stops the first one: that is no error.
        p.media.playModel(PlayModel().apply { id = 7; url = audio })
        p.run(500)
        assertTrue(p.media.isPlaying)
        // Replacing a playing item stops its playback, and that stop must not reach the observer
        // as a MediaError.
        p.media.playModel(PlayModel().apply { id = 8; url = audio })
        p.run(500)
        assertFalse(incidents.contains(MediaIncident.MediaError))

        p.media.playModel(PlayModel().apply { id = 9; url = "http://127.0.0.1:18080/media/missing.mp3" })
        // Counts the GETs for the missing file, so a later count above the earlier one shows that
        // the source was loaded again.
        fun loads() = ContentServer.requests.count { it == "GET /media/missing.mp3" }
        waitUntil { p.run(500); incidents.contains(MediaIncident.MediaError) }
        // The count is taken once the error is reported, so any higher count after it can only
        // come from a reload.
        val before = loads()
        waitUntil { p.run(500); loads() > before }
    }
}
