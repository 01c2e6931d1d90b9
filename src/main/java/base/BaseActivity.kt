package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's base activity; dialogs are only shown on a live instance of it.
 */
open class BaseActivity : AppCompatActivity()
