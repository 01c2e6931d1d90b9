/*
 * Wraps a label call and its `LabelResultHandler` in a `RetryingCallback`, passing false as its
 * third argument.
 */
package app.util

import app.session.RetryingCallback
import com.bramedor.falconheavy.module.splash.entity.MultiLabelResponse
import retrofit2.Call

class LabelResponseCallback(
    call: Call<MultiLabelResponse>,
    handler: LabelResultHandler,
) : RetryingCallback<MultiLabelResponse>(call, handler, false)
