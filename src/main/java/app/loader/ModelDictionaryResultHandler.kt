/*
 * On a Success, serialises the dictionary to JSON with Gson and saves it under
 * PREFS_DICTIONARY_STRING in the PREFS_PURCHASE_DATA preferences. It then passes the original
 * result to f. A missing context, application context or preferences object skips the save without
 * any error.
 */
package app.loader

import android.content.SharedPreferences
import app.result.ApiResult
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.splash.entity.ModelDictionary
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.google.gson.Gson

class ModelDictionaryResultHandler(val f: (ApiResult<ModelDictionary, ErrorData>) -> Unit) :
    Function1<ApiResult<ModelDictionary, ErrorData>, Unit> {
    override fun invoke(it: ApiResult<ModelDictionary, ErrorData>) {
        if (it is Success) {
            val context = App.context
            if (context != null) {
                val applicationContext =
                    context.applicationContext
                if (applicationContext != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    val sharedPreferences: SharedPreferences? =
                        applicationContext.getSharedPreferences("PREFS_PURCHASE_DATA", 0)
                    if (sharedPreferences != null) {
                        val json = Gson().toJson(it.value)
                        val editor: SharedPreferences.Editor = sharedPreferences.edit()
                        editor.putString("PREFS_DICTIONARY_STRING", json)
                        // apply queues the write in the background and reports no outcome, so a
                        // failed save goes unnoticed here.
                        editor.apply()
                    }
                }
            }
        } else if (it is Failure) {
        }
        // Runs for success and failure alike, after any save has been queued.
        this.f(it)
    }
}
