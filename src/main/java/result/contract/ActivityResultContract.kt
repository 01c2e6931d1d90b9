package result.contract

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returning null means the request must go through the intent; non-null skips launching it.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? = null

    /**
     * Synchronous result encapsulation class for [ActivityResultContract]
     *
     * [SynchronousResult] wraps the returned value for in [getSynchronousResult]
     */
    class SynchronousResult<T> internal constructor(val value: T)
}
