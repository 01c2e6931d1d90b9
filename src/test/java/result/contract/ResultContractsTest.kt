/*
 * Tests two activity result contracts against a ComponentActivity that is built but not set up.
 * RequestMultiplePermissions must build the permissions request intent, answer an empty request at
 * once with an empty map, and turn the returned grant codes into a map keyed by permission.
 * StartActivityForResult must pass its intent through unchanged and wrap the result code and data.
 */
package result.contract

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResultContractsTest {
    @Test
    fun permissionsRequestBuildsTheIntentAndParsesGrants() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).get()
        val contract = RequestMultiplePermissions()
        val perms = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        val intent = contract.createIntent(activity, perms)
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.action)
        assertArrayEquals(perms, intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"))

        assertEquals(emptyMap<String, Boolean>(), contract.getSynchronousResult(activity, emptyArray())!!.value)
        // Neither permission is granted to this activity, so there is no synchronous result and
        // the request has to go through the intent.
        assertEquals(null, contract.getSynchronousResult(activity, perms))

        val result = Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", perms)
            .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", intArrayOf(0, -1))
        assertEquals(mapOf(perms[0] to true, perms[1] to false), contract.parseResult(Activity.RESULT_OK, result))
        // Any result code other than RESULT_OK gives an empty map, even though the intent carries
        // grants.
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_CANCELED, result))
    }

    @Test
    fun startActivityForResultPassesTheIntentAndWrapsTheResult() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).get()
        val input = Intent("x.ACTION")
        assertSame(input, StartActivityForResult().createIntent(activity, input))
        val result = StartActivityForResult().parseResult(Activity.RESULT_CANCELED, input)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        assertSame(input, result.data)
    }
}
