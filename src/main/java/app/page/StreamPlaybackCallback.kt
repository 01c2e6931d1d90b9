/*
 * Receives the stored video progress for a chosen stream and turns it into a resume position. It
 * then passes the stream, product, DRM and track details to the presenter's listener to start
 * playback and hides the loading indicator. A failed progress load starts playback from zero. Any
 * other result kind returns early, skipping both the listener call and hiding loading. The
 * selected format is read from a reference holder when the callback runs.
 */
package app.page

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

class StreamPlaybackCallback(
    private val stream: ProductMediaStream,
    private val preAuthId: String?,
    private val presenter: PagePresenter,
    private val product: Product,
    private val mediaFeature: ProductMediaFeature,
    private val isChannel: Boolean,
    private val mediaUri: Uri,
    private val selectedFormat: Ref.ObjectRef<ProductMediaStream.Format>,
    private val audioTracks: HashMap<String, String>?,
    private val subtitles: HashMap<String, String>?
) : (ApiResult<*, *>) -> Unit {

    override fun invoke(progressResult: ApiResult<*, *>) {
        var resumePosition = 0.0

        when (progressResult) {
            is Success<*> -> {
                // elapsed and duration are compared as raw values before parsing. When they are
                // equal, elapsed becomes null and the position falls back to 0.0. A null progress
                // value also gives 0.0, since both sides are then null.
                var elapsed = (progressResult.value as VideoProgress?)?.elapsed
                // A fully watched video starts again from the beginning
                if (elapsed == (progressResult.value as VideoProgress?)?.duration) elapsed = null
                resumePosition = if (elapsed != null) DurationFormatter.parse(elapsed) else 0.0
            }

            is Failure<*> -> resumePosition = 0.0
            else -> return
        }

        val drm = stream.drm
        // Without DRM, the license URL, license headers and key set id are all passed as null.
        val drmLicenseUrl = drm?.licenseUriWithPreauth(preAuthId)

        // The listener may be null, in which case nothing starts but loading is still hidden; a
        // missing parental advisory is sent as an empty string.
        presenter.listener?.onStreamReady(
            contentId = product.id,
            contentModel = product.type,
            title = product.name,
            contentRating = product.ageRating,
            entitlementId = mediaFeature.entitlementId,
            preAuthId = preAuthId,
            isChannel = isChannel,
            mediaUri = mediaUri,
            format = selectedFormat.element,
            audioTracks = audioTracks,
            subtitles = subtitles,
            drmLicenseUrl = drmLicenseUrl,
            licenseHeaders = drm?.licenseHeaders,
            drmKeySetId = drm?.checksum,
            resumePositionSeconds = resumePosition,
            adsUrl = mediaFeature.links?.videoAds,
            parentalAdvisory = product.parentalAdvisory ?: ""
        )

        presenter.view.hideLoading()
    }
}
