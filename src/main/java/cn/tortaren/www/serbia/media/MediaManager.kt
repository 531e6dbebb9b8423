/*
 * Keeps a playlist and a current index in front of an AudioService, and turns user, notification,
 * headset and audio-focus events into load, play and pause calls on that service. Every service
 * call is null-safe, so it silently does nothing until attachService has run. attachService also
 * installs a listener that passes service events on to the registered PlaybackObservers and moves
 * to the next item when one finishes. play() can hold playback behind a Wi-Fi confirmation dialog.
 * startPlayback asks for audio focus before it starts the service.
 */
package cn.tortaren.www.serbia.media

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.session.MediaSession

import androidx.media.session.MediaButtonReceiver

import app.helper.NetworkUtils
import app.helper.PrefsUtils
import app.media.PlaybackObserver

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.PlayModel
import cn.tortaren.www.serbia.service.AudioService
import cn.tortaren.www.serbia.ui.activity.MainActivity

import common.widget.dialog.AppDialog

import java.util.Timer
import java.util.TimerTask

class MediaManager {

    val previousAction = "N_PREVIOUS"
    val nextAction = "N_NEXT"
    val closeAction = "N_CLOSE"
    val playAction = "N_PLAY"

    /**
     * Index into playlist. After replacePlaylist it can point past the end, and then currentModel
     * is null.
     */
    var playPos = 0
        private set
    var playlist = ArrayList<PlayModel>()

    /**
     * Set only when a focus loss paused active playback, so that regaining focus resumes playback
     * only in that case.
     */
    private var pausedByFocus = false

    private var mediaSession: MediaSession? = null
    private var audioManager: AudioManager? = null

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    var activity: MainActivity? = null
    private var service: AudioService? = null
    private val callbacks = arrayListOf<PlaybackObserver>()

    private val serviceCallback = object : PlaybackObserver {

        override fun onProgress(current: Int, duration: Int) {
            for (callback in callbacks) {
                callback.onProgress(current, duration)
            }
        }

        override fun onModelChanged(model: PlayModel) {
            for (callback in callbacks) {
                callback.onModelChanged(model)
            }
        }

        override fun onIncident(type: MediaIncident) {
            for (callback in callbacks) {
                callback.onIncident(type)
            }
            // Observers see each event first, in registration order. After a finished item the
            // manager then advances, unless the stream is live.
            if (type == MediaIncident.MediaFinish && !isLive) {
                playNext()
            }
        }
    }

    private val focusListener = AudioManager.OnAudioFocusChangeListener { focus ->
        when (focus) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (!isPlaying && pausedByFocus) {
                    pausedByFocus = false
                    play()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                if (isPlaying) {
                    pausedByFocus = true
                    pause()
                }
            }

            // Transient losses, including the case that allows ducking, are handled like a
            // permanent loss: playback pauses instead of getting quieter.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (isPlaying) {
                    pausedByFocus = true
                    pause()
                }
            }
        }
    }

    fun addCallback(mediaCallback: PlaybackObserver) {
        callbacks.add(mediaCallback)
    }

    fun removeCallback(mediaCallback: PlaybackObserver) {
        callbacks.remove(mediaCallback)
    }

    /**
     * The listener routes service events to the observers. The session and receivers are created
     * again on each attach; those of an earlier attach to the same service go first.
     */
    fun attachService(service: AudioService) {
        // Receivers are unregistered only when the same service is attached again. When a
        // different service is attached, the earlier one keeps its registrations.
        if (this.service === service) {
            service.unregisterReceiver(controlReceiver)
            service.unregisterReceiver(noisyReceiver)
        }
        // Releases the previous session before setupMediaSession creates a new one.
        mediaSession?.release()
        this.service = service
        service.setListener(serviceCallback)
        setupMediaSession()
        registerReceivers()
    }

    private fun setupMediaSession() {
        service?.apply {
            mediaSession = MediaSession(this, packageName)
            // The session's play requests go through play(), so they can also raise the Wi-Fi
            // prompt.
            mediaSession?.setCallback(object : MediaSession.Callback() {

                override fun onPause() {
                    super.onPause()
                    pause()
                }

                override fun onPlay() {
                    super.onPlay()
                    play()
                }
            })
            // Sends hardware media-button events to the MediaButtonReceiver component of this
            // package.
            val receiver = ComponentName(packageName, MediaButtonReceiver::class.java.name)
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.registerMediaButtonEventReceiver(receiver)
        }
    }

    private val controlReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when {
                action == previousAction -> playPrevious()
                action == nextAction -> playNext()
                // Close only pauses playback. Screen-off broadcasts match no branch here and are
                // ignored.
                action == closeAction -> pause()
                action == playAction -> play()
            }
        }
    }

    private val noisyReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Sent when audio is about to switch to the loudspeaker, for example when headphones
            // are unplugged. Pausing is skipped if nothing is playing.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action && isPlaying) {
                pause()
            }
        }
    }

    private fun registerReceivers() {
        val controlFilter = IntentFilter(playAction).apply {
            addAction(closeAction)
            addAction(nextAction)
            addAction(previousAction)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        service?.registerReceiver(controlReceiver, controlFilter)
        val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        service?.registerReceiver(noisyReceiver, noisyFilter)
    }

    val isPlaying: Boolean
        get() = service?.isPlaying ?: false

    val isLive: Boolean
        get() = service?.isLive ?: false

    val currentModel: PlayModel?
        get() = if (playlist.size > 0 && playPos < playlist.size) playlist[playPos] else null

    /**
     * With no service attached, this is the text "null" rather than a null value.
     */
    val currentUrl: String
        get() = service?.currentUrl.toString()

    fun hasNext(): Boolean {
        if (isLive) return false
        // With 3 items and playPos 2, 3 < 3 fails, so there is no next item. Live streams never
        // have a next or a previous item.
        return playPos + 1 < playlist.size
    }

    fun hasPrevious(): Boolean {
        if (isLive) return false
        return playPos - 1 >= 0
    }

    fun isCurrentUrl(url: String): Boolean {
        return url == currentUrl
    }

    private fun requestAudioFocus() {
        // The request result is not checked, so startPlayback goes on whether or not focus is
        // granted.
        audioManager?.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun abandonAudioFocus() {
        audioManager?.abandonAudioFocus(focusListener)
    }

    fun playNext() {
        if (hasNext()) {
            service?.apply {
                // The steps run in this order: pause, advance the index, load the new model, then
                // play. If the Wi-Fi prompt holds play, the new model stays loaded but stopped.
                pause()
                playPos++
                val model = playlist[playPos]
                loadModel(model)
                play()
            }
        }
    }

    fun playAt(pos: Int) {
        // Positions out of range are ignored. The playlist and index stay as they are.
        if (pos >= 0 && pos < playlist.size) {
            service?.apply {
                pause()
                playPos = pos
                val model = playlist[pos]
                loadModel(model)
                play()
            }
        }
    }

    fun replayCurrent() {
        service?.apply {
            // Nothing to reload while nothing is current.
            val model = playlist.getOrNull(playPos) ?: return
            // Reloads the current item without calling play().
            loadModel(model)
        }
    }

    fun playPrevious() {
        if (hasPrevious()) {
            service?.apply {
                pause()
                playPos--
                val model = playlist[playPos]
                loadModel(model)
                play()
            }
        }
    }

    fun playModel(playModel: PlayModel) {
        // An empty playlist, an "m3u8" URL or an item not in the list (e.g. while the live channel
        // is current) replaces the whole list with this one item. Otherwise the model is looked up
        // by id among the current items.
        if (playlist.isEmpty() || playModel.url.contains("m3u8") || playlist.none { it.id == playModel.id }) {
            playPos = 0
            playlist.clear()
            playlist.add(playModel)
            service?.loadModel(playlist[playPos])
            // Unlike the lookup branch below, this branch loads and plays without pausing first.
            play()
        } else {
            var finalPos = playPos
            // For duplicate ids the last match wins. Take ids [a, b, a] with playPos 0 and a
            // request for a: finalPos becomes 2, so playback switches to the second copy.
            for (i in playlist.indices) {
                val model = playlist[i]
                if (model.id == playModel.id) {
                    finalPos = i
                }
            }
            // Nothing happens when the item is already current. There is no reload and no play()
            // call.
            if (finalPos != playPos) {
                pause()
                playPos = finalPos
                service?.loadModel(playlist[finalPos])
                play()
            }
        }
    }

    fun playSingle(playModel: PlayModel) {
        // Matches the replacing branch of playModel, but never calls play(). The item is loaded
        // and waits for the caller to start it.
        playlist.clear()
        playlist.add(playModel)
        playPos = 0
        service?.loadModel(playModel)
    }

    fun prepare(playModel: PlayModel) {
        // Only hands the model to the service. The playlist and playPos stay unchanged.
        service?.notifyModelChanged(playModel)
    }

    fun pause() {
        service?.stopPlayback()
    }

    fun play() {
        // The dialog can appear only when an activity is set, the wifi_reminder preference is on
        // and Wi-Fi is not connected. Otherwise playback starts directly.
        activity?.apply {
            if (PrefsUtils.getBoolean(this, "wifi_reminder", false)
                    && !NetworkUtils.isWifiConnected(this)) {
                val builder = AppDialog.Builder(this)
                builder.setTitle(R.string.notice)
                builder.setMessage(R.string.tip_wifi_reminder)
                builder.setPositiveButton(R.string.yes) { di, _ ->
                    startPlayback()
                    di.dismiss()
                }
                builder.setNegativeButton(R.string.no) { di, _ ->
                    di.dismiss()
                }
                // When show() returns a dialog, the method returns, and playback then starts only
                // from the Yes button. No just closes the dialog and leaves playback stopped. A
                // null result from show() falls through and starts playback at once.
                builder.show()?.let { return }
            }
        }
        startPlayback()
    }

    private fun startPlayback() {
        // Focus is requested on every start, before the service begins playing.
        requestAudioFocus()
        service?.startPlayback()
    }

    fun togglePlayPause() {
        if (isPlaying) {
            pause()
        } else {
            play()
        }
    }

    // 用于播放列表更新时替换当前列表，同时保持当前播放状态
    fun replacePlaylist(list: ArrayList<PlayModel>) {
        val currentModel = this.currentModel
        // When nothing is current, the method returns without taking the new list, and the old
        // playlist stays in place.
        if (currentModel != null) {
            // 在新列表中找到当前播放的条目
            var newPlayPos = playPos
            // The last entry with a matching id wins. If none matches, the old index is kept, and
            // past the new list's end nothing is current.
            for (i in 0 until list.size) {
                val model = list[i]
                if (model.id == currentModel.id) {
                    newPlayPos = i
                }
            }
            playlist.clear()
            playlist.addAll(list)
            playPos = newPlayPos
            // Uses notifyModelUpdated rather than loadModel. Nothing is sent when the kept index
            // lies past the new list's end.
            if (playPos < playlist.size) service?.notifyModelUpdated(playlist[playPos])
        }
    }

    // 设置流媒体Referer
    fun setReferer(referer: String) {
        service?.setReferer(referer)
    }

    fun loadPlaylist(list: ArrayList<PlayModel>, pos: Int) {
        // An invalid pos leaves the old list and index unchanged. A valid one loads the item
        // without playing it.
        if (pos >= 0 && pos < list.size) {
            playlist.clear()
            playlist.addAll(list)
            playPos = pos
            service?.loadModel(playlist[pos])
        }
    }

    fun seekTo(positionMs: Int) {
        service?.seekTo(positionMs)
    }

    fun fastForward() {
        service?.apply {
            // Skipped at position 0. At 5000 ms it seeks to 15000 ms. No limit against the
            // duration is applied here.
            if (currentPosition > 0) {
                seekTo(currentPosition + 10000)
            }
        }
    }

    fun rewind() {
        service?.apply {
            // At 8000 ms, 8000 - 10000 is negative, so nothing happens instead of a seek to 0. At
            // 12000 ms it seeks to 2000 ms.
            if (currentPosition - 10000 > 0) {
                seekTo(currentPosition - 10000)
            }
        }
    }

    fun setSpeed(speed: Float) {
        // Passes the speed on to the service without checking it.
        service?.setSpeed(speed)
    }
}
