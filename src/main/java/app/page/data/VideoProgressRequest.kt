/*
 * Wraps a video progress call and its StreamPlaybackCallback in RetryingCallback, passing false as
 * the third argument.
 */
package app.page.data

import com.bramedor.falconheavy.module.product.entity.VideoProgress

import app.session.RetryingCallback
import app.page.StreamPlaybackCallback

import retrofit2.Call

internal class VideoProgressRequest(
    call: Call<VideoProgress>,
    callback: StreamPlaybackCallback
) : RetryingCallback<VideoProgress>(call, callback, false)
