/*
 * Lists the states a playback session can report, from INIT to ENDED.
 */
package playback

enum class PlaybackState {
    BUFFERING,

    REBUFFERING,

    SEEKING,

    SEEKED,

    ERROR,

    PAUSED,

    PLAY,

    PLAYING,

    PLAYING_ADS,

    FINISHED_PLAYING_ADS,

    INIT,

    ENDED
}
