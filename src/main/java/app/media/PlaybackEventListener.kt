/*
 * Callbacks AudioPlayer sends about end, buffering, play intent, errors and seeks.
 */
package app.media

interface PlaybackEventListener {

    fun onEnded()

    fun onBuffering(buffering: Boolean)

    fun onPlayingChanged(playing: Boolean)

    fun onError(message: String)

    fun onSeek(isSeek: Boolean)
}
