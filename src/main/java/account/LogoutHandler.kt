/*
 * Runs when a logout finishes: it removes the stored user id from private shared preferences, then
 * passes the result on.
 */
package account

import android.content.Context
import app.result.ApiResult
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.entity.ErrorData

class LogoutHandler(val callback: (ApiResult<Void, ErrorData>) -> Unit) : (ApiResult<Void, ErrorData>) -> Unit {
   override fun invoke(result: ApiResult<Void, ErrorData>) {

      // If App.instance or its context is null, the id stays stored, but the callback below still
      // runs.
      App.instance?.applicationContext?.let {
         it.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove("PREFS_USER_ID").apply()
      }
      callback(result)
   }
}
