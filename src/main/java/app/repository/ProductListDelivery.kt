/*
 * Acts as the continuation for a label load on products: once the loader calls it, it reports the
 * products it was built with to the stored callback.
 */
package app.repository

import com.bramedor.falconheavy.module.splash.entity.Label
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Product
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Success

class ProductListDelivery(
    private val products: List<Product>,
    private val callback: (ApiResult<List<Product>, ErrorData>) -> Unit
) : (List<Label>) -> Unit {
    override fun invoke(it: List<Label>) {
        // The label list argument is ignored; the captured products are delivered unchanged as a
        // Success.
        callback(Success(products))
    }
}
