/*
 * Converts a search response into a list of CollectionChild items for the caller's callback. On
 * failure, it rewraps the reason so the error reaches a callback expecting the list type.
 */
package app.repository

import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.search.model.SearchResultResponse

class SearchResultHandler(
    private val callback: (ApiResult<List<CollectionChild>, ErrorData>) -> Unit
) : (ApiResult<SearchResultResponse, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<SearchResultResponse, ErrorData>) {
        when (result) {
            is Success -> {
                // toCollectionChildren performs the conversion, and the result is delivered
                // without label loading.
                val collections = result.value.toCollectionChildren()
                callback(Success(collections))
            }

            is Failure -> callback(Failure(result.reason))
        }
    }
}
