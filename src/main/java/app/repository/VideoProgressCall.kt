/*
 * Binds a video-progress Retrofit call directly to a VideoStreamCallback through RetryingCallback,
 * with the flag false.
 */
package app.repository

import app.session.RetryingCallback
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import retrofit2.Call
import search.VideoStreamCallback

class VideoProgressCall(
    call: Call<VideoProgress>,
    callback: VideoStreamCallback
) : RetryingCallback<VideoProgress>(call, callback, false)
