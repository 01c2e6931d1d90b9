package monitoring

import android.app.Application
import io.sentry.Scope
import io.sentry.ScopeCallback

/**
 * Tags every Sentry event with the application it comes from.
 */
class SentryHubListener(private val application: Application) : ScopeCallback {
    override fun run(scope: Scope) {
        // The tag key is "package", and the scope carries it on to every later event.
        scope.setTag("package", application.packageName)
    }
}
