/*
 * Single logging entry point for app events: log, logEvent and signal all go through track. track
 * flattens the Bundle into a key-to-value map, prints it to logcat under the tag "Analytics", and
 * adds a Sentry breadcrumb in category "analytics" named after the event. tracker and instance
 * return the object itself. PlaybackTrack carries the fields that signal puts into the bundle.
 */
package app.navigation2

import android.os.Bundle
import android.util.Log
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import io.sentry.Breadcrumb
import io.sentry.Sentry

/**
 * The app's analytics: each event is logged and left as a Sentry breadcrumb with its parameters.
 */
object Analytics {

    enum class Event {
        accountSignedOut, appLoaded, appViewed, collectionDisplayScrolled, menuLinkClicked,
        pageElementScrolled, pairingRequested, playbackError, playbackHeartbeat, playbackPaused,
        playbackPlay, playbackSeeked, productPlayFeature, productPlayTrailer, searchDefaultClicked,
        searchResultClicked, searchSubmitted
    }

    val tracker get() = this
    val instance get() = this

    fun track(event: Event, params: Bundle?) {
        // A null bundle gives an empty map, so the event is still logged, with no parameters.
        val data = params?.keySet()?.associateWith { params.get(it) } ?: emptyMap()
        Log.i("Analytics", "${event.name} $data")
        Sentry.addBreadcrumb(Breadcrumb().apply {
            category = "analytics"
            message = event.name
            // Breadcrumb data is set as strings here, so each value goes through toString, and a
            // null value becomes "null".
            data.forEach { (key, value) -> setData(key, value.toString()) }
        })
    }

    fun log(event: Event, params: Bundle?) = track(event, params)

    fun logEvent(event: Event, params: Bundle?) = track(event, params)

    fun signal(event: Event, playback: PlaybackTrack) = track(event, Bundle().apply {
        putString("contentId", playback.contentId)
        putString("contentName", playback.contentName)
        putString("contentType", playback.contentType.name)
        putBoolean("autoplay", playback.autoplay)
        putInt("elapsedTime", playback.elapsedTime)
        putInt("progressPercentage", playback.progressPercentage)
    })
}

/**
 * What a playback event reports about the content being played.
 */
data class PlaybackTrack(
    val contentId: String,
    val contentName: String,
    val contentType: CollectionProduct.ModelType,
    val autoplay: Boolean,
    val elapsedTime: Int,
    val progressPercentage: Int
)
