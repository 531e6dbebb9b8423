/*
 * Wraps an ExoPlayer instance that plays one audio URL at a time, and exposes it through the
 * MediaPlayer interface. setUrl picks an HLS or progressive source from the URL text, builds it
 * and prepares it on the player. play and pause only flip playWhenReady, so playback starts once
 * the prepared source is ready. Player errors and state changes are turned into
 * PlaybackEventListener calls; hasError, seeking and playbackState carry what those callbacks need
 * between events. A MediaSessionCompat sends transport controls straight to the same player, and
 * release frees both.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

class AudioPlayer(private val context: Context)
    : MediaPlayer {

    /**
     * Built once in init and owned by this object; release() is the only place it is freed.
     */
    private val exoPlayer: SimpleExoPlayer
    /**
     * Assigned by setupMediaSession, which init calls, so it is set before any public method can
     * run.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var stateBuilder: PlaybackStateCompat.Builder

    private var mediaSource: MediaSource? = null
    private var listener: PlaybackEventListener? = null
    /**
     * Last ExoPlayer state seen by onPlayerStateChanged; the listener's state callbacks fire only
     * when a new state differs from it.
     */
    private var playbackState: Int = PlaybackStateCompat.STATE_NONE
    /**
     * Set by onPlayerError and cleared on READY; together with an IDLE state it triggers the
     * second, network-style onError.
     */
    private var hasError = false
    private var seeking = false
    private var usesHls = false
    private var localFile = false
    private var resumeOnReady = true
    private var url = ""
    /**
     * Sent as the Referer header on every HTTP request for the current source.
     */
    private var referer = "RadioKine"

    init {
        val trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
        this.exoPlayer = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context)).setTrackSelector(trackSelector)
            .setLoadControl(DefaultLoadControl()).build()

        exoPlayer.addListener(object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                hasError = true
                seeking = false
                resumeOnReady = false
                if (listener != null) {
                    listener?.onError("${error.message},URL:$url")
                }
            }

            // onPlayingChanged runs on every callback, even when only playWhenReady changed and
            // the state stayed the same.
            override fun onPlayerStateChanged(playWhenReady: Boolean, newState: Int) {
                listener?.onPlayingChanged(playWhenReady)
                if (listener != null && playbackState != newState) {
                    // Each transition first reports whether the new state is buffering; the
                    // branches below can repeat the same value.
                    listener?.onBuffering(newState == Player.STATE_BUFFERING)
                    when (newState) {
                        Player.STATE_BUFFERING -> listener?.onBuffering(true)
                        Player.STATE_ENDED -> {
                            listener?.onEnded()
                            resumeOnReady = true
                        }
                        Player.STATE_READY -> {
                            // Clearing the flag here means a later stop to IDLE after a successful
                            // recovery is not reported as an error.
                            hasError = false
                            if (seeking) {
                                seeking = false
                                if (!isPlaying()) {
                                    listener?.onBuffering(false)
                                    return
                                } else {
                                    listener?.onSeek(true)
                                }
                            } else {
                                listener?.onSeek(false)
                            }
                            listener?.onBuffering(false)
                            if (resumeOnReady) {
                                resumeOnReady = false
                            }
                        }
                    }
                }
                // Updated only after the listener has been told, so the comparison above always
                // sees the previous state.
                playbackState = newState
                // IDLE after a player error reports a network error; a stop, as setUrl does
                // before switching, does not.
                if (playbackState == Player.STATE_IDLE && hasError && listener != null) {
                    listener?.onError("Poor Network, URL：$url")
                }
            }
        })

        setupMediaSession()
    }

    companion object {
        private const val TAG = "RadioKine"
    }

    private fun setupMediaSession()  {
        mediaSession = MediaSessionCompat(context, TAG)
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        // A null receiver means no manifest broadcast receiver is registered for media buttons.
        mediaSession.setMediaButtonReceiver(null)
        // The advertised actions match the callbacks in MediaSessionCallback below; the state is
        // built once and never updated.
        stateBuilder = PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY
                or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                or PlaybackStateCompat.ACTION_FAST_FORWARD
                or PlaybackStateCompat.ACTION_REWIND)
        mediaSession.setPlaybackState(stateBuilder.build())
        // The callback works on exoPlayer directly and does not go through play, pause or seekTo,
        // so the HLS seek guard does not apply there.
        mediaSession.setCallback(MediaSessionCallback())
        mediaSession.setActive(true)
    }

    /**
     * The session cannot be reactivated afterwards, so the object must not be used after this.
     */
    override fun release() {
        exoPlayer.release()
        mediaSession.release()
    }

    override fun pause() {
        exoPlayer.setPlayWhenReady(false)
    }

    override fun getUrl() = url

    override fun getCurrentPosition(): Int {
        // Milliseconds narrowed from Long to Int; positions beyond Int.MAX_VALUE wrap around.
        return exoPlayer.currentPosition.toInt()
    }

    override fun getDuration(): Int {
        // An unknown duration (C.TIME_UNSET, as for a live stream) is -1.
        return if (exoPlayer.duration == C.TIME_UNSET) -1 else exoPlayer.duration.toInt()
    }

    /**
     * Stops only when playWhenReady is set, then builds the source for playUrl and prepares it.
     * For example /music/a.mp3 becomes a local progressive source, while any http URL containing
     * m3u8 becomes HLS with localFile false.
     */
    override fun setUrl(playUrl: String) {
        if (isPlaying()) {
            stop()
        }
        url = playUrl
        seeking = false
        // Anything not starting with "http" counts as local, HLS or not.
        localFile = !url.startsWith("http")
        // A substring test, so m3u8 anywhere in the URL, including a query string, selects HLS.
        if (url.contains("m3u8")) {
            this.usesHls = true
            mediaSource = HlsMediaSource.Factory(object : HlsDataSourceFactory {
                override fun createDataSource(dataType: Int): DataSource {
                    val httpDataSource = DefaultHttpDataSource(Util.getUserAgent(context, "RadioKine"))
                    // Playlist, key and segment requests all carry the Referer. referer is read
                    // per request, so a later setReferer still applies to HLS.
                    httpDataSource.setRequestProperty("Referer", referer)
                    return httpDataSource
                }
            }).setAllowChunklessPreparation(true)
                .createMediaSource(Uri.parse(url))
        } else {
            this.usesHls = false
            // 8000 ms connect and read timeouts, and redirects between http and https are
            // followed.
            val sourceFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(context, "radioKine"), null, 8000,
                    8000, true)
            // The referer is copied now, so setReferer must be called before setUrl to affect a
            // progressive source.
            sourceFactory.defaultRequestProperties.set("Referer", referer)
            // Constant-bitrate seeking lets seekTo work in files that carry no seek index.
            val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
            // DefaultDataSourceFactory reads file, asset and content URIs itself and hands http(s)
            // to sourceFactory, which is how local paths play.
            val factory = DefaultDataSourceFactory(context, null, sourceFactory)
            mediaSource = ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        }
        // Preparing does not start output; sound begins only if playWhenReady is already true.
        prepareSource()
    }

    /**
     * Ignored for HLS; the speed set earlier stays on the player across later setUrl calls.
     */
    override fun setSpeed(speed: Float) {
        if (!usesHls) {
            val params = PlaybackParameters(speed)
            exoPlayer.setPlaybackParameters(params)
        }
    }

    override fun isPlaying(): Boolean {
        // Reports the intent to play, so it is true while buffering or waiting as well.
        return exoPlayer.playWhenReady
    }

    override fun isHls() = usesHls

    override fun isLocalFile() = localFile

    override fun seekTo(positionMs: Int) {
        // Seeking is skipped entirely for HLS sources.
        if (usesHls)
            return
        exoPlayer.seekTo(positionMs.toLong())
    }

    override fun setEventListener(listener: PlaybackEventListener) {
        this.listener = listener
    }

    override fun setReferer(referer: String) {
        this.referer = referer
    }

    /**
     * Can be called again with the same source, for example to retry after an error or a stop.
     */
    override fun prepareSource() {
        if (mediaSource != null) {
            exoPlayer.prepare(mediaSource!!)
        }
    }

    override fun stop() {
        exoPlayer.stop()
    }

    override fun play() {
        exoPlayer.setPlayWhenReady(true)
    }

    inner class MediaSessionCallback : MediaSessionCompat.Callback() {

        /**
         * Step in milliseconds used by both fast-forward and rewind.
         */
        private val seekStepMs = 10000

        override fun onPause() {
            exoPlayer.setPlayWhenReady(false)
        }

        override fun onPlay() {
            exoPlayer.setPlayWhenReady(true)
        }

        override fun onFastForward() {
            // Not clamped to the duration; ExoPlayer handles a target past the end.
            val mediaTime = exoPlayer.currentPosition + seekStepMs
            exoPlayer.seekTo(mediaTime)
        }

        override fun onRewind() {
            // Clamped to the start: at 4000 ms this seeks to 0.
            val mediaTime = maxOf(0L, exoPlayer.currentPosition - seekStepMs)
            exoPlayer.seekTo(mediaTime)
        }
    }
}
