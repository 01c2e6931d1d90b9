/*
 * Unwraps ProductResponse for OnCollectionsLoaded. On success the response's data becomes the
 * value of a new Success, and a Failure is passed on as it is. ProductRepository.fetchProducts
 * places this mapper between ProductResponseCallback and the caller.
 */
package app.repository2

import app.product.page.OnCollectionsLoaded
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.product.response.ProductResponse

class ProductMapper(private val callback:OnCollectionsLoaded):(ApiResult<ProductResponse, ErrorData>)-> Unit{
    override fun invoke(partialResult: ApiResult<ProductResponse, ErrorData>) {
        when(partialResult){
            is Success -> {
                callback(Success(partialResult.value.data))
            }
            is Failure -> {
                callback(partialResult)
            }
        }

    }

}
