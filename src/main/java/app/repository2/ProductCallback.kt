/*
 * Runs a single-product Retrofit call through RetryingCallback and hands its ApiResult straight to
 * the caller's function, with no mapping step.
 */
package app.repository2

import app.result.ApiResult
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Product
import retrofit2.Call

class ProductCallback(call: Call<Product>, callback: (ApiResult<Product, ErrorData>) -> Unit) : RetryingCallback<Product>(call, callback, false)
