/*
 * Binds a multi-product Retrofit call to ProductMapper through RetryingCallback, passing false as
 * its third argument.
 */
package app.repository2

import app.session.RetryingCallback
import com.bramedor.falconheavy.webservice.product.response.ProductResponse
import retrofit2.Call

class ProductResponseCallback(call: Call<ProductResponse>, mapper: ProductMapper) : RetryingCallback<ProductResponse>(call, mapper, false)
