/*
 * Requests a new pairing code through PairingService, sending an EmptyBody. The outcome reaches
 * the caller's lambda as an ApiResult holding either a Pairing or ErrorData.
 */
package pairing.model

import app.callbacks.PairingResultLambda
import app.result.ApiResult
import app.session.ApiClientHolder
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.pairing.entity.Pairing
import com.bramedor.falconheavy.webservice.pairing.PairingService
import request.EmptyBody

/**
 * Asks the API for a new pairing code.
 */
class PairingModel {
    fun fetchPairingToken(callback: (ApiResult<Pairing, ErrorData>) -> Unit) {
        val call = ApiClientHolder.instance.apiRetrofit.create(PairingService::class.java).fetchPairingCode(EmptyBody())
        // RetryingCallback is given the call itself as well as the callback, and
        // PairingResultLambda wraps the plain lambda.
        call.enqueue(RetryingCallback(call, PairingResultLambda(callback), false))
    }
}
