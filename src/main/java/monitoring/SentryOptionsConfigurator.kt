package monitoring

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * Configures Sentry at start: breadcrumbs for the app's lifecycle. With no DSN in the manifest the
 * SDK stays disabled instead of failing.
 */
class SentryOptionsConfigurator : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.isEnableAppLifecycleBreadcrumbs = true
        // An empty DSN disables the SDK. A missing one is replaced so that start-up does not fail
        // for lack of it.
        if (options.dsn == null) options.dsn = ""
    }
}
