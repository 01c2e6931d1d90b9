/*
 * Reacts to a product's media-feature result by choosing one playable stream and then requesting
 * the viewer's saved progress for it. On success it keeps at most one stream per format and
 * prefers DASH, then HLS, then MP4. It then passes the stream, tracks, subtitles and license URI
 * to an OnVideoProgressLoaded callback, which presenter.loader.load invokes. On failure the
 * product goes to the purchase controller instead.
 */
package app.product.page

import android.net.Uri
import contract.LoadingTarget
import app.result.ApiResult
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaFeature
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class FetchMediaStreams(
    private val presenter: ProductPagePresenter,
    private val product: Product
) : Function1<ApiResult<*, *>, Unit> {
    override
    fun invoke(it: ApiResult<*, *>) {
        // Runs before the branch so the Feature loading state ends whether the request succeeded,
        // failed or returned no feature.
        presenter.view.enableMainButton(LoadingTarget.Feature)
        // A Success whose value is null does nothing further; a Failure goes to handleProduct with
        // a null second argument.
        when (it) {
            is Success<*> -> {
                (it.value as ProductMediaFeature?)?.let { feature ->
                    val streams = hashMapOf<ProductMediaStream.Format, ProductMediaStream>()
                    // A format seen more than once keeps its last qualifying stream, since each
                    // match overwrites the map entry.
                    feature.streams.forEach { stream ->
                        when {
                            // DASH qualifies only with DRM of type "widevine"; a DASH stream with
                            // no DRM or another DRM type is dropped.
                            stream.format == ProductMediaStream.Format.DASH &&
                                    stream.drm?.type == "widevine" ->
                                streams[stream.format] = stream
                            // HLS and MP4 qualify only without DRM. Example: DASH with another DRM
                            // type, clear HLS and clear MP4 yields HLS.
                            stream.format == ProductMediaStream.Format.HLS && stream.drm == null ->
                                streams[stream.format] = stream
                            stream.format == ProductMediaStream.Format.MP4 && stream.drm == null ->
                                streams[stream.format] = stream
                        }
                    }
                    val audioTracks = feature.audioTracks
                    val subtitles = feature.subtitles
                    val preAuthId = feature.preAuthId
                    var selectedStream = streams[ProductMediaStream.Format.DASH]
                    // Boxed so the callback holds the container and reads its element when it
                    // submits the stream.
                    val selectedFormat =
                            Ref.ObjectRef<ProductMediaStream.Format>()
                    selectedFormat.element = ProductMediaStream.Format.DASH
                    // Preference order: DASH, then HLS, then MP4
                    if (streams[ProductMediaStream.Format.DASH] != null) {
                        selectedStream = streams[ProductMediaStream.Format.DASH]
                        selectedFormat.element = ProductMediaStream.Format.DASH
                    } else if (streams[ProductMediaStream.Format.HLS] != null) {
                        selectedStream = streams[ProductMediaStream.Format.HLS]
                        selectedFormat.element = ProductMediaStream.Format.HLS
                    } else if (streams[ProductMediaStream.Format.MP4] != null) {
                        selectedStream = streams[ProductMediaStream.Format.MP4]
                        selectedFormat.element = ProductMediaStream.Format.MP4
                    }
                    val isChannel = product.type == CollectionProduct.ModelType.CHANNEL
                    // If no stream qualified, nothing is loaded and no error is shown; only the
                    // button re-enable above has taken effect.
                    selectedStream?.let { stream ->
                        val streamUri = Uri.parse(stream.url)
                        if (streamUri != null) {
                            // Null when the chosen stream has no DRM, which is always so for HLS
                            // and MP4 here.
                            val licenseUri =
                                    stream.drm?.licenseUriWithPreauth(feature.preAuthId)
                            val callback =
                                    OnVideoProgressLoaded(
                                            presenter,
                                            product,
                                            feature,
                                            preAuthId,
                                            isChannel,
                                            streamUri,
                                            selectedFormat,
                                            audioTracks,
                                            subtitles,
                                            licenseUri,
                                            stream
                                    )
                            // Keyed by product id; the progress result, success or failure,
                            // reaches OnVideoProgressLoaded, which performs the stream submission.
                            presenter.loader.load(
                                    productId = product.id,
                                    callback = callback
                            )
                        }
                    }
                }
            }
            is Failure<*> -> presenter.purchaseController.handleProduct(product, null)
        }
    }

}
