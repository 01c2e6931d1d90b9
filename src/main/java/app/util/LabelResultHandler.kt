/*
 * Handles the outcome of one label batch sent by `LabelCache.fetchPending`, working directly on
 * `LabelCache`'s shared state. On success it caches the returned labels and marks requested ids
 * that were not returned as missing. Each cached label's display is combined with the config's
 * label settings when present. After either outcome it fires every queued callback whose
 * non-missing ids are all cached. Then it either clears `fetchScheduled` or schedules the next
 * batch.
 */
package app.util

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import app.util.LabelCache.fetchScheduled
import app.util.LabelCache.labelCache
import app.util.LabelCache.loader
import app.util.LabelCache.missingIds
import app.util.LabelCache.pendingCallbacks
import app.util.LabelCache.pendingIds
import app.util.LabelCache.scope
import com.bramedor.falconheavy.module.splash.entity.Label
import com.bramedor.falconheavy.module.splash.entity.MultiLabelResponse
import com.bramedor.falconheavy.webservice.network.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LabelResultHandler(
    private val requestedIds: Set<String>,
) : (ApiResult<MultiLabelResponse, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<MultiLabelResponse, ErrorData>) {
        when (result) {
            is Success -> {

                // Null data gives an empty set, which makes every requested id missing.
                val responseIds = result.value.data?.map { it.id }?.toSet() ?: emptySet()

                // Mark any IDs in the requestedIds that were NOT returned as missing
                missingIds += requestedIds - responseIds
                // An answered batch leaves the pending set.
                pendingIds -= requestedIds

                // Cache the returned labels
                result.value.data?.forEach { label ->
                    labelCache[label.id] = Label(
                        id = label.id,
                        name = label.name,
                        display = AppConfigHelper
                        .instance
                        .let { AppConfigHelper.currentConfig }
                        ?.label
                        ?.combine(label.display) ?: label.display,
                        image = label.image,
                    )
                }
            }
            else -> {
                // Mark all as missing if the request failed; they leave the pending set too, so
                // the failed batch is not sent again.
                missingIds += requestedIds
                pendingIds -= requestedIds
            }
        }

        // This is a live view of the cache's keys, so it reflects the labels just stored.
        val currentlyKnownIds = labelCache.keys

        // Fired entries are collected and removed after the loop, because removing from the deque
        // while iterating it would throw `ConcurrentModificationException`.
        val firedCallbacks = HashSet<Pair<Set<String>, (List<Label>) -> Unit>>()
        for (pending in pendingCallbacks) {
            val (ids, callback) = pending
            // Example: queued ids {a, c} with c now missing give {a}; the callback fires once a is
            // cached and receives only a's label.
            val validIds = ids - missingIds
            if (currentlyKnownIds.containsAll(validIds)) {
                val labelsToReturn = validIds.mapNotNull { labelCache[it] }
                callback(labelsToReturn)
                firedCallbacks.add(pending)
            }
        }

        // Remove the completed callbacks from the queue
        pendingCallbacks.removeAll(firedCallbacks)

        // The flag stays true while ids remain, so new requests join the queue instead of
        // scheduling their own fetch.
        if (pendingIds.isEmpty()) {
            fetchScheduled = false
        } else if (fetchScheduled) {
            // The follow-up runs 100 ms later; `fetchPending` then takes up to 50 of the remaining
            // ids.
            scope.launch {
                delay(100)
                loader.fetchPending()
            }
        }
    }
}
