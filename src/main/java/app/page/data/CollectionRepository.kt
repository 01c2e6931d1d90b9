/*
 * Enqueues a request for a product's video progress on the shared Retrofit client.
 * VideoProgressRequest, built from that call and the playback callback, receives the asynchronous
 * response.
 */
package app.page.data

import interactor.CollectionInteractor
import app.page.StreamPlaybackCallback
import app.session.ApiClientHolder
import com.bramedor.falconheavy.webservice.product.ProductService

class CollectionRepository : CollectionInteractor {
    fun loadVideoProgress(productId: String, callback: StreamPlaybackCallback) {
        val call = ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java).fetchVideoProgress(productId)
        call.enqueue(VideoProgressRequest(call, callback))
    }
}
