/*
 * Turns a collection-list response into a list result for a CollectionMergeCallback. If any
 * collection references a tile label, it first asks LabelCache to load those labels, and the
 * callback runs only when that load reports back. Failures pass straight through.
 */
package app.repository

import app.util.LabelCache
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.collection.response.CollectionResponse
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import search.CollectionMergeCallback

class CollectionListResponseHandler(
    private val callback: CollectionMergeCallback
) : (ApiResult<CollectionResponse, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<CollectionResponse, ErrorData>) {
        when (result) {
            is Success -> {
                val collectionList = result.value.data
                // Collects distinct, non-null tileLabelId values; for example, labels A, A and a
                // missing label give the set {A}.
                collectionList.mapNotNull { it.label?.tileLabelId }
                    .toSet()
                    .let { labelIds ->
                        if (labelIds.isEmpty()) {
                            callback(Success(collectionList))
                        } else {
                            // Here the callback is not called directly; CollectionListDelivery
                            // invokes it from inside the loader.
                            LabelCache.loader.load(labelIds, CollectionListDelivery(collectionList, callback))
                        }
                    }
            }

            is Failure -> {
                // The same Failure instance is forwarded, since its error type already matches the
                // callback.
                callback(result)
            }
        }
    }
}
