package app.navigation2

import app.result.ApiResult
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.util.NextableResponse
import com.bramedor.falconheavy.webservice.network.Success
import retrofit2.Call

/**
 * Loads every page of a paged list as soon as it is created: the first page from [first], each
 * further page from [next] with the previous page's links.next, then hands all pages to [handler].
 * A failure on any page is handed on instead.
 */
class NextablePager<S, R : NextableResponse>(
    private val service: S,
    private val first: (S) -> Any?,
    private val next: (S, String) -> Any?,
    private val handler: (ApiResult<List<R>, ErrorData>) -> Unit
) {
    /**
     * Pages collect in request order, since each next page is requested only after the previous
     * one succeeded.
     */
    private val pages = ArrayList<R>()

    init {
        load(first(service))
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(request: Any?) {
        // A request that is not a Call loads nothing, and the handler is not called.
        val call = request as? Call<R> ?: return
        call.enqueue(RetryingCallback(call, { result ->
            if (result is Success) {
                pages.add(result.value)
                val nextUrl = result.value.links?.next
                // The handler gets a copy of the pages.
                if (nextUrl != null) load(next(service, nextUrl)) else handler(Success(pages.toList()))
            } else {
                // A failure on any page drops the pages loaded so far.
                handler(result as ApiResult<List<R>, ErrorData>)
            }
        }, false))
    }
}
