/*
 * Requests a set of runtime permissions through an intent and maps the outcome to a
 * name-to-granted map. getSynchronousResult answers without launching when the array is empty or
 * every permission is already granted. Otherwise parseResult reads the names and grant codes back
 * from the returned intent, giving an empty map on a non-OK result or missing data.
 */
package result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return ActivityResultContract.SynchronousResult(emptyMap())
        }
        // A single permission that isn't yet granted makes this return null, the base default, so
        // no synchronous answer is given.
        for (permission in input) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return null
            }
        }
        return ActivityResultContract.SynchronousResult((input.associateWith { true }))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        // A code of 0 equals PackageManager.PERMISSION_GRANTED. zip stops at the shorter list, and
        // toMap keeps the last value for a repeated name.
        val resultValues = grantResults.map { it == 0 }
        return permissions.filterNotNull().zip(resultValues).toMap()
    }
}
