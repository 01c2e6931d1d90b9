/*
 * Hands a purchase-code call and its mapper to RetryingCallback, with the flag set to false.
 */
package purchase

import app.session.RetryingCallback
import com.bramedor.falconheavy.module.purchase.entity.PurchaseCode
import retrofit2.Call

class PurchaseCodeCallback(call: Call<PurchaseCode>, callback: PurchaseCodeResultMapper) :
    RetryingCallback<PurchaseCode>(call, callback, false)
