/*
 * Binds a product-list Retrofit call to a ProductListResponseHandler through RetryingCallback,
 * passing false as the flag.
 */
package app.repository

import app.session.RetryingCallback
import com.bramedor.falconheavy.webservice.product.response.ProductResponse
import retrofit2.Call

class ProductListCall(
    call: Call<ProductResponse>,
    callback: ProductListResponseHandler
) : RetryingCallback<ProductResponse>(call, callback, false) {}
