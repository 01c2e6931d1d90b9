/*
 * Handles the media feature load for a product. It filters the offered streams down to
 * widevine-protected DASH and unprotected HLS or MP4, then picks one in DASH, HLS, MP4 order. For
 * the chosen stream it starts a progress load, and the StreamPlaybackCallback attached to that
 * load begins playback. A null feature or no usable stream only hides loading, while a failure
 * reports the product unavailable through PlaybackFallback. A result that is neither success nor
 * failure does nothing.
 */
package app.page

import android.net.Uri
import app.result.ApiResult
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaFeature
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class StreamSelectionCallback(private val presenter: PagePresenter, private val product: Product) : (ApiResult<*, *>) -> Unit {

    override fun invoke(streamResult: ApiResult<*, *>) {

        // Built up front but only invoked in the failure branch.
        val fallback = PlaybackFallback(presenter, product)

        if (streamResult is Success<*>) {
            val mediaFeature = streamResult.value as ProductMediaFeature?

            if (mediaFeature != null) {
                // At most one stream per format is kept; when several qualify, a later one in the
                // list overwrites an earlier one. Streams of other formats, or with a different
                // DRM combination, are dropped.
                val streams = HashMap<ProductMediaStream.Format, ProductMediaStream?>()
                for (feature in mediaFeature.streams) {
                    if (feature.format == ProductMediaStream.Format.DASH && feature.drm?.type == "widevine") {
                        streams[feature.format] = feature
                    } else if (feature.format == ProductMediaStream.Format.HLS && feature.drm == null) {
                        streams[feature.format] = feature
                    } else if (feature.format == ProductMediaStream.Format.MP4 && feature.drm == null) {
                        streams[feature.format] = feature
                    }
                }

                val audioTracks = mediaFeature.audioTracks
                val subtitles = mediaFeature.subtitles
                val preAuthId = mediaFeature.preAuthId

                // Preferred order: DASH, then HLS, then MP4
                var selectedFormat = ProductMediaStream.Format.DASH
                // If none of the three formats qualified, stream stays null and selectedFormat
                // stays DASH, so no progress load is started.
                var stream = streams[ProductMediaStream.Format.DASH]

                if (streams[ProductMediaStream.Format.DASH] != null) {
                    stream = streams[ProductMediaStream.Format.DASH]
                    selectedFormat = ProductMediaStream.Format.DASH
                } else if (streams[ProductMediaStream.Format.HLS] != null) {
                    stream = streams[ProductMediaStream.Format.HLS]
                    selectedFormat = ProductMediaStream.Format.HLS
                } else if (streams[ProductMediaStream.Format.MP4] != null) {
                    stream = streams[ProductMediaStream.Format.MP4]
                    selectedFormat = ProductMediaStream.Format.MP4
                }

                // Passed on so the listener can treat channels differently from other product
                // types.
                val isChannel = product.type == CollectionProduct.ModelType.CHANNEL

                if (stream != null) {
                    val mediaUri = Uri.parse(stream.url) ?: return

                    // This branch does not hide loading itself; StreamPlaybackCallback hides it
                    // once the progress result for product.id arrives. The chosen format is
                    // wrapped in a fresh reference holder for that callback.
                    presenter.repository.loadVideoProgress(
                        product.id,
                        StreamPlaybackCallback(
                            stream = stream,
                            preAuthId = preAuthId,
                            presenter = presenter,
                            product = product,
                            mediaFeature = mediaFeature,
                            isChannel = isChannel,
                            mediaUri = mediaUri,
                            selectedFormat = Ref.ObjectRef<ProductMediaStream.Format>().apply { element = selectedFormat },
                            audioTracks = audioTracks,
                            subtitles = subtitles
                        )
                    )
                } else {
                    presenter.view.hideLoading()
                }
            } else {
                presenter.view.hideLoading()
            }
        } else if (streamResult is Failure<*>) {
            // PlaybackFallback notifies the listener that the product is unavailable and hides
            // loading itself.
            fallback.invoke()
            presenter.view.hideLoading()
        }
    }
}
