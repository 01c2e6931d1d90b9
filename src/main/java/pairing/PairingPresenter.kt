/*
 * Drives the pairing screen, and applies the view's theme once at construction. navigateTo shows
 * progress, requests a pairing token from the model and, on success, shows the uppercased code,
 * the configured pairing URL and a QR URL built from a configured template. A failed request calls
 * navigateTo again after 15 seconds. On success with the fragment's POLLING argument true, a
 * PairingRetryTask holding this presenter is posted after 15 seconds. PairingRetryHandler reaches
 * the navigator field of this presenter.
 */
package pairing

import android.os.Handler
import app.navigation2.Analytics
import app.pairing.PairingFragment
import app.screens.PairingHost
import app.util.AppConfigHelper
import com.bramedor.falconheavy.module.pairing.entity.Pairing
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import app.auth.PairingContract
import pairing.contract.PairingView
import app.auth.AuthMode as PairingViewState
import pairing.model.PairingModel
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData

class PairingPresenter(val view: PairingView,
                       navigator: PairingHost) : PairingContract {

    val model = PairingModel()

    val navigator: PairingHost = navigator

    init {
        this.view.applyTheme()
    }

    override fun navigateTo(viewState: PairingViewState) {
        view.showProgressBar()

        // This is a local function, so the result handling can reuse viewState when choosing the
        // QR template and when retrying.
        fun onPairingReceived(result: ApiResult<Pairing, ErrorData>) {
            view.animateInstructionsIn()
            when (result) {
                is Success -> {
                    val pairing: Pairing = result.value

                    val code: String = pairing.code.uppercase()
                    view.setPairingCode(code)

                    val url: String = AppConfigHelper.getInstance().config?.pairing?.url ?: ""
                    view.setPairingUrl(url)

                    // SIGNIN and CHOOSE use the login QR template, and any other state uses the
                    // registration template; missing config gives an empty string.
                    val qrUrlBase: String = if (listOf(
                            PairingViewState.SIGNIN, PairingViewState.CHOOSE
                    ).contains(viewState)) {
                        AppConfigHelper.getInstance().config?.pairing?.qrCodeLoginUrl ?: ""
                    } else {
                        AppConfigHelper.getInstance().config?.pairing?.qrCodeRegistrationUrl ?: ""
                    }
                    // Substitutes the raw code, not the uppercased one: template "x/{code}" with
                    // code "ab12" gives "x/ab12".
                    val qrUrl: String = qrUrlBase.replace("{code}", result.value.code)
                    // An empty template or missing config leaves the QR code hidden.
                    if (qrUrl.isNotEmpty()) {
                        view.showQrCode(qrUrl)
                    }

                    Analytics.track(Analytics.Event.pairingRequested, null)

                    // Polling is scheduled only when the view is a PairingFragment whose POLLING
                    // argument equals true.
                    if ((view as? PairingFragment)?.arguments?.getSerializable("POLLING") == true) {
                        Handler().postDelayed(PairingRetryTask(this), 15000)
                    }
                }

                is Failure -> {
                    // A failed request is made again after 15 seconds, as a failed poll is.
                    Handler().postDelayed({ navigateTo(viewState) }, 15000)
                }
            }
        }

        model.fetchPairingToken {
            onPairingReceived(it)
        }
    }
}
