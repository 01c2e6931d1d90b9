/*
 * Passes a purchase-code result to the caller's lambda: a Success is rebuilt around the same
 * value, while a Failure is forwarded as the same object.
 */
package purchase

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.purchase.entity.PurchaseCode
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

class PurchaseCodeResultMapper(
    private val callback: (ApiResult<PurchaseCode, ErrorData>) -> Unit
) : (ApiResult<PurchaseCode, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<PurchaseCode, ErrorData>) {
        when (result) {
            is Success -> callback(Success(result.value))
            is Failure -> callback(result)
        }
    }
}
