/*
 * Handles the feature response for a product opened with straight-to-feature on. It keeps only the
 * streams it can play and picks one by format priority. It then asks the repository for the saved
 * viewing progress, so that VideoStreamCallback can start playback from that position. The chosen
 * format travels to that callback in a shared Ref holder. ProductOpenAction is built up front so
 * each fallback branch can simply invoke it.
 */
package search

import android.net.Uri
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaFeature
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream.Format
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

/**
 * Picks a playable stream from the product's feature and starts playback, falling back to the
 * product page if the feature request fails or gives no playable stream.
 */
class ProductFeatureCallback(
    private val presenter: SearchPresenter,
    private val product: Product
) : (ApiResult<ProductMediaFeature, ErrorData>) -> Unit {

    override fun invoke(apiResult: ApiResult<ProductMediaFeature, ErrorData>) {
        // Loading is hidden first whatever the outcome, because the presenter showed it before
        // requesting the feature.
        presenter.view.hideLoading()
        val openAction = ProductOpenAction(presenter, product)
        if (apiResult is Success) {
            val feature = apiResult.value
            if (feature != null) {
                // Streams are bucketed by format, so a later stream of the same format replaces an
                // earlier one.
                val streams = java.util.HashMap<Format, ProductMediaStream>()
                feature.streams.forEach {
                    // DASH is kept only with Widevine DRM, while HLS and MP4 are kept only without
                    // any DRM. Every other stream is ignored.
                    if (it.format == Format.DASH && it.drm?.type == "widevine") {
                        streams[it.format] = it
                    } else if (it.format == Format.HLS && it.drm == null) {
                        streams[it.format] = it
                    } else if (it.format == Format.MP4 && it.drm == null) {
                        streams[it.format] = it
                    }
                }

                val audioTracks = feature.audioTracks
                val subtitles = feature.subtitles
                val preAuthId = feature.preAuthId

                var stream = streams[Format.DASH]
                // The chosen format is stored in a holder that VideoStreamCallback reads when it
                // starts playback.
                val formatHolder: Ref.ObjectRef<Format?> = Ref.ObjectRef()
                formatHolder.element = Format.DASH
                // Priority is DASH, then HLS, then MP4. Example: a feature with an unprotected HLS
                // stream and a DASH stream whose DRM is not Widevine plays the HLS stream.
                if (streams[Format.DASH] != null) {
                    stream = streams[Format.DASH]
                    formatHolder.element = Format.DASH
                } else if (streams[Format.HLS] != null) {
                    stream = streams[Format.HLS]
                    formatHolder.element = Format.HLS
                } else if (streams[Format.MP4] != null) {
                    stream = streams[Format.MP4]
                    formatHolder.element = Format.MP4
                }

                val isChannel = product.type == CollectionProduct.ModelType.CHANNEL
                // With no usable stream, the product page opens instead of playback.
                if (stream != null) {
                    val uri = Uri.parse(stream.url)
                    if (uri != null) {
                        val productId = product.id
                        val callback = VideoStreamCallback(
                            stream,
                            preAuthId,
                            presenter,
                            product,
                            feature,
                            isChannel,
                            uri,
                            formatHolder,
                            audioTracks,
                            subtitles
                        )
                        // Playback waits on this progress fetch. VideoStreamCallback then starts
                        // from the returned position, or from zero.
                        presenter.repository.fetchVideoProgress(productId, callback)
                    }
                } else openAction()
            } else openAction()
        } else if (apiResult is Failure) {
            // A failed request opens the product page too, as does a null feature above.
            openAction()
        }
    }
}
