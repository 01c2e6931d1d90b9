/*
 * Binds a Retrofit call for a list of collections to a CollectionListResponseHandler through
 * RetryingCallback, with the flag set to false.
 */
package app.repository

import app.session.RetryingCallback
import com.bramedor.falconheavy.webservice.collection.response.CollectionResponse
import retrofit2.Call

class CollectionListCall(
    call: Call<CollectionResponse>,
    callback: CollectionListResponseHandler
) : RetryingCallback<CollectionResponse>(call, callback, false) {
}
