/*
 * Batches label lookups so that many requests arriving close together share a few network calls.
 * `requestLabels` answers at once when every wanted label is cached. Otherwise it queues the ids
 * and callback and starts one fetch 200 ms later on the main dispatcher. `fetchPending` sends up
 * to 50 pending ids, and `LabelResultHandler` then fills the caches, fires the queued callbacks
 * that are now satisfied and schedules the next batch. All of this shares the object's sets, queue
 * and `fetchScheduled` flag.
 */
package app.util

import android.util.Log
import app.session.ApiClientHolder
import com.bramedor.falconheavy.module.splash.entity.Label
import com.bramedor.falconheavy.webservice.label.LabelService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.LinkedHashSet

object LabelCache {
    val scope = CoroutineScope(Job() + Dispatchers.Main)
    val labelCache = HashMap<String, Label>()
    /**
     * Ids that came back absent or whose request failed. Later requests skip them, and `getLabel`
     * answers null for them without a fetch.
     */
    val missingIds = LinkedHashSet<String>()
    val labelService = ApiClientHolder
        .instance
        .apiRetrofit.create(LabelService::class.java)

    val pendingIds = mutableSetOf<String>()
    var fetchScheduled = false
    val pendingCallbacks = ArrayDeque<Pair<Set<String>, (List<Label>) -> Unit>>()
    val loader = LabelLoader()

    class LabelLoader {
        fun load(labelIds: Set<String>, callback: (List<Label>) -> Unit) = requestLabels(labelIds, callback)

        fun getLabel(labelId: String, callback: (Label?) -> Unit) {
            val cached = labelCache[labelId]
            // Cached labels and known-missing ids are answered synchronously; a missing id yields
            // null.
            if (cached != null || labelId in missingIds) {
                callback(cached)
            } else {
                requestLabels(setOf(labelId)) { labels ->
                    callback(labels.firstOrNull())
                }
            }
        }

        // Locks the receiving `LabelLoader`, which is the same monitor `fetchPending` takes when
        // it is called on `loader`.
        @Synchronized
        fun requestLabels(labelIds: Set<String>, callback: (List<Label>) -> Unit) {
            // Example: a request for {a, b, c} with b missing and a cached gives known ids {a, c}
            // and fetch ids {c}.
            val knownIds = labelIds.filterNot { it in missingIds }.toHashSet()
            val fetchIds = knownIds.filter { it !in labelCache }.toHashSet()

            // When nothing needs fetching, the callback runs on the caller's thread, with labels
            // in `HashSet` iteration order.
            if (fetchIds.isEmpty()) {
                val labels = knownIds.mapNotNull { labelCache[it] }
                callback(labels)
                return
            }

            pendingIds.addAll(fetchIds)
            // The callback is kept with every known id, not just the fetched ones. It fires only
            // once all of them are cached or marked missing.
            pendingCallbacks.add(knownIds to callback)

            // Only one fetch is scheduled at a time; requests arriving within the 200 ms wait just
            // add to `pendingIds`.
            if (!fetchScheduled) {
                fetchScheduled = true
                scope.launch {
                    delay(200)
                    fetchPending()
                }
            }
        }

        fun fetchPending() {
            synchronized(loader) {
                // Returns without a call if the handler has cleared the flag meanwhile.
                if (!fetchScheduled) return

                // Example: with 120 ids pending, 50 go now and the rest go in follow-up batches.
                // Ids leave `pendingIds` only in the handler, not here.
                val idsToFetch = pendingIds.take(50).toSet()
                // The batch is sent as one comma-separated parameter.
                val call = labelService.fetchMultipleLabels(idsToFetch.joinToString(","))
                Log.i("LabelUtil", "Fetching Label IDs $idsToFetch")

                call.enqueue(LabelResponseCallback(call, LabelResultHandler(idsToFetch)))
            }
        }

    }

}
