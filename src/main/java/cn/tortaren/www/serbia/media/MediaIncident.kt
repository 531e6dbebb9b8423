/*
 * Closed set of playback events, so a when over it is exhaustive only if it handles every
 * constant.
 */
package cn.tortaren.www.serbia.media

/**
 * Playback events that AudioService passes to MediaManager's observers.
 */
enum class MediaIncident {
    MediaPlay,
    MediaPause,
    BufferingStart,
    BufferingEnd,
    MediaFinish,
    MediaError,
    MediaPrepared,
    MediaUpdate
}
