/*
 * Relays a single-collection result to the given callback, rebuilding a Success or Failure around
 * the same value or reason, with no label loading.
 */
package app.repository

import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Collection
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

class CollectionResponseHandler(
    private val callback: (ApiResult<Collection, ErrorData>) -> Unit
) : (ApiResult<Collection, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<Collection, ErrorData>) {
        // A new Success or Failure wrapper is built in each branch, but the payload inside is
        // passed through as is.
        when (result) {
            is Success -> callback(Success(result.value))
            is Failure -> callback(Failure(result.reason))
        }
    }
}
