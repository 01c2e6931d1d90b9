/*
 * Binds a single-collection Retrofit call to a CollectionResponseHandler through RetryingCallback,
 * passing false as its third argument.
 */
package app.repository

import app.session.RetryingCallback
import com.bramedor.falconheavy.module.page.entity.Collection
import retrofit2.Call

class CollectionCall(
    call: Call<Collection>,
    callback: CollectionResponseHandler
) : RetryingCallback<Collection>(call, callback, false) {}
