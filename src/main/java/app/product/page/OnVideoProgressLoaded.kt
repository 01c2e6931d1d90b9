/*
 * Last step before playback: takes the saved-progress result for a product and submits the chosen
 * stream to the purchase controller with a start position. FetchMediaStreams supplies every other
 * value through the constructor, so both branches pass the same arguments. A successful lookup
 * resumes from the stored elapsed time. A failed lookup starts from zero, so a missing progress
 * record still leads to a submission.
 */
package app.product.page

import android.net.Uri
import app.navigation2.DurationFormatter
import app.result.ApiResult
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaFeature
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class OnVideoProgressLoaded(
    private val presenter: ProductPagePresenter,
    private val product: Product,
    private val feature: ProductMediaFeature,
    private val preAuthId: String?,
    private val isChannel: Boolean,
    private val streamUri: Uri,
    private val selectedFormat: Ref.ObjectRef<ProductMediaStream.Format>,
    private val audioTracks: HashMap<String, String>?,
    private val subtitles: HashMap<String, String>?,
    private val licenseUri: Uri?,
    private val stream: ProductMediaStream
) : Function1<ApiResult<*, *>, Unit> {
    override
    fun invoke(it: ApiResult<*, *>) {
        when (it) {
            is Success<*> -> {
                // Stays 0.0 when there is no progress, no elapsed value, or the elapsed value
                // equals the duration.
                var videoElapsedSeconds = 0.0
                val progress = it.value as VideoProgress?
                // Elapsed equal to duration means watched to the end: start from 0
                val videoProgress = progress?.elapsed?.
                        takeIf { elapsed ->
                            elapsed != progress?.duration
                        }
                // DurationFormatter.parse turns the stored elapsed value into the seconds used as
                // videoStart.
                videoProgress?.let {
                    videoElapsedSeconds = DurationFormatter.parse(it)
                }
                // streamTitle receives the preauthorization id, while licenseHeaders and checksum
                // are null for a stream without DRM.
                presenter.purchaseController.submitStream(
                        productId = product.id,
                        productType = product.type,
                        productName = product.name,
                        ageRating = product.ageRating,
                        entitlementId = feature.entitlementId,
                        streamTitle = preAuthId,
                        isChannel = isChannel,
                        streamUri = streamUri,
                        selectedFormat = selectedFormat.element,
                        audioTracks = audioTracks,
                        subtitles = subtitles,
                        licenseUri = licenseUri,
                        licenseHeaders = stream.drm?.licenseHeaders,
                        checksum = stream.drm?.checksum,
                        videoStart = videoElapsedSeconds,
                        videoAds = feature.links?.videoAds
                )
            }
            is Failure<*> -> {
                // Mirrors the success call except for videoStart; a change to one argument list
                // must be made in both.
                presenter.purchaseController.submitStream(
                        productId = product.id,
                        productType = product.type,
                        productName = product.name,
                        ageRating = product.ageRating,
                        entitlementId = feature.entitlementId,
                        streamTitle = preAuthId,
                        isChannel = isChannel,
                        streamUri = streamUri,
                        selectedFormat = selectedFormat.element,
                        audioTracks = audioTracks,
                        subtitles = subtitles,
                        licenseUri = licenseUri,
                        licenseHeaders = stream.drm?.licenseHeaders,
                        checksum = stream.drm?.checksum,
                        videoStart = 0.0,
                        videoAds = feature.links?.videoAds
                )
            }
        }
    }

}
