/*
 * Binds a search Retrofit call to a SearchResultHandler through RetryingCallback, passing false as
 * the flag.
 */
package app.repository

import app.session.RetryingCallback
import com.bramedor.falconheavy.webservice.search.model.SearchResultResponse
import retrofit2.Call

class SearchCall(
    call: Call<SearchResultResponse>,
    callback: SearchResultHandler
) : RetryingCallback<SearchResultResponse>(call, callback, false) {}
