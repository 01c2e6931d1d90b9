/*
 * Hands a purchase-event call and its mapper to RetryingCallback, with the flag false, as for
 * purchase codes.
 */
package purchase

import app.session.RetryingCallback
import com.bramedor.falconheavy.webservice.purchase.response.PurchaseEventResponse
import retrofit2.Call

class PurchaseEventCallback(call: Call<PurchaseEventResponse>, callback: PurchaseEventResultMapper) :
    RetryingCallback<PurchaseEventResponse>(call, callback, false)
