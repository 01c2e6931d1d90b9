/*
 * Handles a user result during pairing. Success tells the presenter's navigator that pairing is
 * complete. Failure posts another PairingRetryTask after 15 seconds, so each failed result
 * schedules one more attempt.
 */
package pairing

import android.os.Handler
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import app.result.ApiResult
import com.bramedor.falconheavy.module.account.entity.User
import com.bramedor.falconheavy.module.base.entity.ErrorData

class PairingRetryHandler(val presenter: PairingPresenter) : (ApiResult<User, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<User, ErrorData>) {
        if (result is Success) {
            presenter.navigator.onPairingComplete()
        } else if (result is Failure) {
            Handler().postDelayed(PairingRetryTask(presenter), 15000)
        }
    }
}
