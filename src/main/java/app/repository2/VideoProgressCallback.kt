/*
 * Feeds a video-progress Retrofit call through RetryingCallback straight to OnVideoProgressLoaded,
 * which receives the VideoProgress without mapping.
 */
package app.repository2

import app.product.page.OnVideoProgressLoaded
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import retrofit2.Call

class VideoProgressCallback(call: Call<VideoProgress>, presenter: OnVideoProgressLoaded) : RetryingCallback<VideoProgress>(call, presenter, false)
