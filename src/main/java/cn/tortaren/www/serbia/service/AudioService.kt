/*
 * A bound Android service that owns one MediaPlayer, forwards its playback events to a single
 * PlaybackObserver as MediaIncident values, and drives a once-per-second progress tick. Clients
 * reach the service through LocalBinder and then call loadModel, startPlayback, stopPlayback,
 * seekTo and the getters. ProgressHandler carries both the tick messages and the delayed
 * RetryTask, so ticks and retries run on the same thread. A player error queues a prepareSource
 * retry, and a seek event cancels it. onCreate must run before any other call, because mediaPlayer
 * and progressHandle are lateinit and set only there.
 */
package cn.tortaren.www.serbia.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import app.media.AudioPlayer
import app.media.AudioServiceProvider
import app.media.MediaPlayer
import app.media.PlaybackEventListener
import app.media.PlaybackObserver
import cn.tortaren.www.serbia.entity.PlayModel
import cn.tortaren.www.serbia.media.MediaIncident
import java.lang.ref.WeakReference
import java.util.Calendar

class AudioService : Service() {

    private lateinit var mediaPlayer: MediaPlayer
    /**
     * The one observer for all events; while it is null, incidents and progress are dropped
     * without error.
     */
    private var listener: PlaybackObserver? = null
    private lateinit var progressHandle: ProgressHandler
    private val binder = LocalBinder()
    /**
     * Raised by one on every progress tick.
     */
    var tickCount: Int = 0

    var currentModel: PlayModel? = null

    private val retryTask = RetryTask()
    private val holdDelayMs = 400L
    private val retryDelayMs = 100L

    /**
     * Marks a retry run as in progress from the first error until cancelRetry resets it.
     */
    private var retryStarted = false
    private var holdDeadline = 0L
    private val playerCallback = object : PlaybackEventListener {
        // The `?: Unit` keeps these expression-bodied overrides returning Unit when no listener is
        // set.
        override fun onPlayingChanged(playing: Boolean) =
            listener?.onIncident(if (playing) MediaIncident.MediaPlay else MediaIncident.MediaPause) ?: Unit

        override fun onBuffering(buffering: Boolean) =
            listener?.onIncident(if (buffering) MediaIncident.BufferingStart else MediaIncident.BufferingEnd) ?: Unit

        override fun onError(message: String) {
            listener?.onIncident(MediaIncident.MediaError)
            scheduleRetry()
        }

        // isSeek is ignored, so every seek event reports MediaPrepared and clears any pending
        // retry.
        override fun onSeek(isSeek: Boolean) {
            listener?.onIncident(MediaIncident.MediaPrepared)
            cancelRetry()
        }

        override fun onEnded() {
            // MediaPause is sent before MediaFinish, so an observer has already seen the pause
            // when playback ends.
            listener?.onIncident(MediaIncident.MediaPause)
            listener?.onIncident(MediaIncident.MediaFinish)
        }
    }

    private fun createMediaPlayer() {
        mediaPlayer = AudioPlayer(this).also { player ->
            player.setEventListener(playerCallback)
        }
    }

    private fun cancelRetry() {
        retryStarted = false
        holdDeadline = 0L
        progressHandle.removeCallbacks(retryTask)
    }

    /**
     * Each call replaces any pending RetryTask, so at most one prepareSource is queued, 100 ms
     * after the latest error.
     */
    private fun scheduleRetry() {
        // Only the first error in a run sets the deadline; for example, an error at 1000 ms sets
        // 1400, and a second error at 1200 ms leaves it at 1400.
        if (!retryStarted) {
            retryStarted = true
            holdDeadline = SystemClock.uptimeMillis() + holdDelayMs
        }
        progressHandle.removeCallbacks(retryTask)
        progressHandle.postDelayed(retryTask, retryDelayMs)
    }

    /**
     * True when no retry run is active, or while the clock is still before the run's 400 ms
     * deadline.
     */
    private fun isHoldActive(): Boolean {
        return !retryStarted || SystemClock.uptimeMillis() < holdDeadline
    }

    fun notifyModelUpdated(playModel: PlayModel) {
        listener?.run {
            onIncident(MediaIncident.MediaUpdate)
            onModelChanged(playModel)
        }
        // currentModel still holds the previous model while the listener callbacks run.
        currentModel = playModel
    }

    fun notifyModelChanged(playModel: PlayModel) {
        listener?.run {
            onIncident(MediaIncident.MediaUpdate)
            onModelChanged(playModel)
        }
        currentModel = playModel
    }

    fun setSpeed(speed: Float) = mediaPlayer.setSpeed(speed)

    val currentPosition: Int get() = mediaPlayer.getCurrentPosition()

    fun getListener(): PlaybackObserver? = listener

    val currentUrl: String get() = mediaPlayer.getUrl()

    val isLive: Boolean get() = mediaPlayer.isHls()

    fun isLocalFile() = mediaPlayer.isLocalFile()

    val isPlaying: Boolean get() = mediaPlayer.isPlaying()

    fun stopPlayback() {
        mediaPlayer.pause()
        // Dropping queued tick messages ends the progress loop until startPlayback runs again.
        progressHandle.removeMessages(0)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        createMediaPlayer()
        // The no-argument Handler binds to the looper of the thread calling onCreate.
        progressHandle = ProgressHandler(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued ticks and retries are cleared here, so the handler's queue no longer holds any.
        mediaPlayer.release()
        progressHandle.removeMessages(0)
        progressHandle.removeCallbacks(retryTask)
    }

    fun startPlayback() {
        mediaPlayer.play()
        // A tick already queued is replaced, so one tick loop runs however often this is called.
        progressHandle.removeMessages(0)
        progressHandle.sendEmptyMessageDelayed(0, 1000)
    }


    fun updateProgress() {
        // For HLS, progress is the time since the start of the current wall-clock hour out of
        // 3600. For example, at 14:25:30.700 the copy becomes 14:00:00.700, because milliseconds
        // are not cleared, which gives 1530 seconds.
        tickCount++
        if (mediaPlayer.isHls()) {
            //实时处理
            val now = Calendar.getInstance()
            val time = now.time
            now.set(Calendar.MINUTE, 0)
            now.set(Calendar.SECOND, 0)
            listener?.onProgress(
                ((time.time - now.time.time) / 1000).toInt(), 3600
            )

        } else {
            listener?.let {
                // Integer division truncates to whole seconds, so a position of 65400 becomes 65.
                it.onProgress(mediaPlayer.getCurrentPosition() / 1000, mediaPlayer.getDuration() / 1000)
            }
        }
        // Each tick posts the next one, even with no listener, which keeps the loop running.
        progressHandle.sendEmptyMessageDelayed(0, 1000)
    }

    fun seekTo(positionMs: Int) {
        mediaPlayer.seekTo(positionMs)
    }

    fun setListener(listener: PlaybackObserver?) {
        this.listener = listener
    }

    fun loadModel(playModel: PlayModel) {
        // Only the source URL changes here; playback does not start until startPlayback is called.
        mediaPlayer.setUrl(playModel.url)
        listener?.run {
            onIncident(MediaIncident.MediaUpdate)
            onModelChanged(playModel)
        }
        currentModel = playModel
    }

    fun setReferer(url: String) {
        mediaPlayer.setReferer(url)
    }

    class ProgressHandler(
        audioPlayerService: AudioService
    ) : Handler() {

        /**
         * The weak reference keeps queued messages from holding the service alive; once it is
         * collected, a tick does nothing and the loop ends.
         */
        private val serviceRef: WeakReference<AudioService> = WeakReference(audioPlayerService)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            serviceRef.get()?.run {
                updateProgress()
            }
        }
    }

    inner class LocalBinder : Binder(), AudioServiceProvider {
        override fun getAudioService(): AudioService {
            // The binder returns the service object itself, so callers invoke its methods
            // directly.
            return this@AudioService
        }
    }

    inner class RetryTask : Runnable {
        override fun run() {
            // Prepares the player's current source again after an error.
            mediaPlayer.prepareSource()
        }
    }

}
