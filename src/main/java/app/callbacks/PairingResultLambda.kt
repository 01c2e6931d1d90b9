/*
 * Turns each pairing result into a call on the stored callback: the Success branch rebuilds a new
 * Success from the unwrapped value, while the Failure branch hands the same Failure object on
 * unchanged.
 */
package app.callbacks

import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.pairing.entity.Pairing
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import app.result.ApiResult

// Forwards pairing results to the given callback
class PairingResultLambda(val callback: (ApiResult<Pairing, ErrorData>) -> Unit) :
        (ApiResult<Pairing, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<Pairing, ErrorData>) {
        when (result) {
            is Success -> callback(Success(result.value))
            is Failure -> callback(result)
        }
    }
}
