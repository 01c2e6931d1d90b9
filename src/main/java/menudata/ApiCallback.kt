package menudata

import app.session.RetryingCallback
import com.bramedor.falconheavy.webservice.menu.response.TopMenuResponse
import retrofit2.Call

/**
 * The top-menu request's callback, with the app's retries and error mapping.
 */
class ApiCallback(call: Call<TopMenuResponse>, callback: ResultCallback) :
    RetryingCallback<TopMenuResponse>(call, callback, false)
