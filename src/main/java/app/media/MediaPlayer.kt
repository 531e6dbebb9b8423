package app.media

interface MediaPlayer {

    fun release()

    fun pause()

    fun getUrl(): String

    fun isHls(): Boolean

    fun getCurrentPosition(): Int

    fun getDuration(): Int

    fun setUrl(playUrl: String)

    fun setSpeed(speed: Float)

    fun isPlaying(): Boolean

    fun isLocalFile(): Boolean

    /**
     * AudioPlayer passes positionMs straight to the player and ignores it for HLS.
     */
    fun seekTo(positionMs: Int)

    fun setEventListener(listener: PlaybackEventListener)

    fun setReferer(referer: String)

    fun prepareSource()

    fun stop()

    fun play()
}
