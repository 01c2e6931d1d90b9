/*
 * Handles a user-fetch result by deciding whether the account is brand new. It parses the
 * `created` UTC timestamp and measures its age in whole minutes. An age under one minute calls
 * `onLoading` and deselects the tab; an older age or an unparsable date calls `onRetry` and
 * selects it. The tab calls run only when `view` implements `AccountTabListener`. A failed fetch
 * schedules a `SessionRetryTask` after 15 seconds.
 */
package app.auth2

import app.account.AccountTabListener
import com.bramedor.falconheavy.module.account.entity.User
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import io.sentry.android.core.SentryLogcatAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData

class NewUserCheck(val presenter: DeviceIdPresenter) : Function1<ApiResult<User, ErrorData>, Unit> {

    override fun invoke(result: ApiResult<User, ErrorData>) {
        if (result is Success) {
            val date = result.value.created
            // The millisecond form is 24 characters (19 for date and time, 4 for ".SSS", 1 for
            // 'Z'), while the plain form is 20. Any other length uses the plain pattern.
            val pattern = if (date.length == 24) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'"
            val formatter = SimpleDateFormat(pattern)
            // The trailing 'Z' marks the timestamp as UTC.
            formatter.timeZone = TimeZone.getTimeZone("UTC")

            try {
                val createdAt = formatter.parse(date)

                val diff = Date().time - createdAt.time
                // Integer division truncates: 59999 ms gives 0 minutes (new), and 60000 ms gives
                // 1. A future timestamp gives a negative value and also counts as new.
                val minutes = diff / 1000 / 60

                if (minutes < 1) {
                    presenter.navigator.onLoading()
                    (presenter.view as? AccountTabListener)?.deselectTab()
                } else {
                    presenter.navigator.onRetry()
                    (presenter.view as? AccountTabListener)?.selectTab()
                }
            } catch (ex: java.text.ParseException) {
                // After reporting, a parse failure takes the same path as an account older than a
                // minute.
                SentryLogcatAdapter.e("exception", ex.toString())

                presenter.navigator.onRetry()
                (presenter.view as? AccountTabListener)?.selectTab()
            }
        } else if (result is Failure) {
            // The result is neither logged nor shown; only the delayed retry runs.
            android.os.Handler().postDelayed(SessionRetryTask(presenter), 15 * 1000L)
        }
    }
}
