package base

import android.app.Application

/**
 * The app's base application class.
 */
open class BaseApplication : Application()
