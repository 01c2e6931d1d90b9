/*
 * Does for products what the collection handler does for collections: on Success, each returned
 * product is written into the child at its recorded index in the shared list, and that same list
 * goes to completion.
 */
package app.collection

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

internal class ProductResultHandler(private val completion: (results: List<CollectionChild>) -> Unit, private val childrenRef: Ref.ObjectRef<List<CollectionChild>>, private val productIdIndexMap: HashMap<String, Int>): ((ApiResult<List<Product>, ErrorData>) -> Unit) {

    override fun invoke(result: ApiResult<List<Product>, ErrorData>) {
        if (result is Success) {
            for (product in result.value) {
                val position = productIdIndexMap[product.id]
                // Products whose id maps to no index are ignored.
                if (position != null) {
                    childrenRef.element[position].product = product
                }
            }
            // A Failure skips this call, so completion hears nothing from the product load.
            completion(childrenRef.element)
        } else if(result is Failure) {
        }
    }
}
