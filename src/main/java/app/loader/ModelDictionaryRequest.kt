/*
 * Runs a ModelDictionary call through RetryingCallback, with false as the third argument and
 * ModelDictionaryResultHandler as completion.
 */
package app.loader

import app.session.RetryingCallback
import com.bramedor.falconheavy.module.splash.entity.ModelDictionary
import retrofit2.Call

class ModelDictionaryRequest(
    call: Call<ModelDictionary>,
    completion: ModelDictionaryResultHandler
) :
    RetryingCallback<ModelDictionary>(call, completion, false)
