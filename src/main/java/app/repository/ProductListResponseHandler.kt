/*
 * Turns a product-list response into a list result for a ProductsLoadedCallback. When products
 * reference tile labels, the result is held back until LabelCache finishes loading them. It
 * follows the same path as the collection-list handler, and failures are forwarded as received.
 */
package app.repository

import app.util.LabelCache
import com.bramedor.falconheavy.module.base.entity.ErrorData
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.product.response.ProductResponse
import search.ProductsLoadedCallback

class ProductListResponseHandler(
    private val callback: ProductsLoadedCallback
) : (ApiResult<ProductResponse, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<ProductResponse, ErrorData>) {
        when (result) {
            is Success -> {
                val productList = result.value.data
                // Builds the distinct set of non-null tileLabelId values; for example, three
                // products with labels X, X and none give {X}.
                productList.mapNotNull { it.label?.tileLabelId }
                    .toSet()
                    .let { labelIds ->
                        if (labelIds.isEmpty()) {
                            callback(Success(productList))
                        } else {
                            // The callback is reached later through ProductListDelivery, once the
                            // loader calls it.
                            LabelCache.loader.load(labelIds, ProductListDelivery(productList, callback))
                        }
                    }
            }
            is Failure -> callback(result)
        }
    }
}
