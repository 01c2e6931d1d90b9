/*
 * Forwards a purchase-event result to the caller's lambda. A Success's value is wrapped in a new
 * Success and a Failure passes through unchanged, the same pattern as the purchase-code mapper.
 */
package purchase

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.purchase.response.PurchaseEventResponse

class PurchaseEventResultMapper(
    private val callback: (ApiResult<PurchaseEventResponse, ErrorData>) -> Unit
) : (ApiResult<PurchaseEventResponse, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<PurchaseEventResponse, ErrorData>) {
        when (result) {
            is Success -> callback(Success(result.value))
            is Failure -> callback(result)
        }
    }
}
