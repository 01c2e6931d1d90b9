/*
 * Starts the two purchase requests on the shared Retrofit client: generating a code for a product
 * and fetching an event by purchase id. Each call is enqueued with its callback class and mapper,
 * so the caller's lambda receives the result asynchronously.
 */
package purchase

import app.result.ApiResult
import app.session.ApiClientHolder
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.purchase.entity.PurchaseCode
import com.bramedor.falconheavy.webservice.purchase.PurchaseCodeRequestBody
import com.bramedor.falconheavy.webservice.purchase.PurchaseService
import com.bramedor.falconheavy.webservice.purchase.response.PurchaseEventResponse

class PurchaseRepository {
    fun generatePurchaseCode(
        productId: String,
        callback: (ApiResult<PurchaseCode, ErrorData>) -> Unit
    ) {
        // The product id goes in a request body, whereas purchaseId below is passed directly as a
        // service argument.
        val body = PurchaseCodeRequestBody(productId)
        // If the service gives no call, nothing is enqueued and the callback is never invoked.
        ApiClientHolder.instance.apiRetrofit.create(PurchaseService::class.java)
            .generatePurchaseCode(
                body
            )?.let { call ->
                call.enqueue(PurchaseCodeCallback(
                    call,
                    PurchaseCodeResultMapper(callback)
                ))
            }
    }

    fun fetchPurchaseEvent(
        purchaseId: String,
        callback: (ApiResult<PurchaseEventResponse, ErrorData>) -> Unit
    ) {
        ApiClientHolder.instance.apiRetrofit.create(PurchaseService::class.java)
            .fetchPurchaseEvent(
                purchaseId
            )?.let { call ->
                call.enqueue(PurchaseEventCallback(
                    call,
                    PurchaseEventResultMapper(callback)
                ))
            }
    }
}
