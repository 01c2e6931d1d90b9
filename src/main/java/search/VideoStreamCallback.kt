/*
 * Receives the saved viewing progress for the chosen stream and starts playback through the
 * navigator, using everything gathered by ProductFeatureCallback. The start position comes from
 * the progress: a success resumes at the elapsed time, and a failure starts at zero.
 */
package search

import android.net.Uri
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import app.navigation2.DurationFormatter
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaFeature
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream.Format
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class VideoStreamCallback(
    private val stream: ProductMediaStream,
    private val preAuthId: String?,
    private val presenter: SearchPresenter,
    private val product: Product,
    private val feature: ProductMediaFeature,
    private val isChannel: Boolean,
    private val uri: Uri,
    private val formatHolder: Ref.ObjectRef<Format?>,
    private val audioTracks: HashMap<String, String>?,
    private val subtitles: HashMap<String, String>?
): Function1<ApiResult<VideoProgress, ErrorData>, Unit> {

    override fun invoke(apiResult: ApiResult<VideoProgress, ErrorData>) {
        if (apiResult is Success) {
            val p = apiResult.value
            // An elapsed value equal to the duration is dropped, so a title watched to its end
            // restarts at 0.0 instead of at the end. A null progress or elapsed value also gives
            // 0.0.
            val elapsed = p?.elapsed?.takeIf { it != p.duration }
            val position = if (elapsed != null) DurationFormatter.parse(elapsed) else 0.0
            play(position)
        } else if (apiResult is Failure) {
            play(0.0)
        }
    }

    private fun play(position: Double) {
        // The license URI is built with the pre-auth id only when the stream has DRM. For HLS and
        // MP4, which are chosen only without DRM, this value and the header and checksum arguments
        // are null.
        val widevine = stream.drm?.licenseUriWithPreauth(preAuthId)
        presenter.navigator!!.play(
            product.id,
            product.type,
            product.name,
            product.ageRating,
            feature.entitlementId,
            preAuthId,
            isChannel,
            uri,
            formatHolder.element,
            audioTracks,
            subtitles,
            widevine,
            stream.drm?.licenseHeaders,
            stream.drm?.checksum,
            position,
            feature.links?.videoAds,
            product.parentalAdvisory
        )
    }
}
