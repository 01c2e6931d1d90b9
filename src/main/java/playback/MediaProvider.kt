package playback

/**
 * Supplies the media a player is playing.
 */
typealias MediaProvider = () -> PlayerMedia

/**
 * The media a player is playing: its URL and MIME type, when known.
 */
class PlayerMedia(val url: String? = null, val mimeType: String? = null)

/**
 * A weak reference to the view a player draws into, so the binding does not keep it alive.
 */
class PlayerViewRef<V>(view: V) : java.lang.ref.WeakReference<V>(view)

/**
 * A screen that plays video.
 */
interface PlaybackView
