/*
 * Connects to the Google Play billing service, registers purchases with the server and reports
 * outcomes to a PurchaseListener. connect builds one BillingClient, with this object as the
 * purchase listener, and starts the connection through a BillingSetupListener, which sets ready
 * and forwards setup and disconnect events back here. A failed setup or a dropped service posts a
 * ReconnectTask to the main-thread handler, with a delay that doubles up to fifteen minutes and
 * resets on success. Each purchase in an OK update is sent to the server in its own coroutine, and
 * it is consumed only after the server returns Success.
 */
package app.iap

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log


import com.android.billingclient.api.Purchase
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.purchase.AndroidPurchasePostResponse
import com.bramedor.falconheavy.webservice.purchase.GooglePurchasePostBody
import com.bramedor.falconheavy.webservice.purchase.PurchaseService

import app.session.ApiClientHolder
import app.session.RetryingCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IapImplementation (): PurchasesUpdatedListener, BillingClientStateListener {
    val storeName = "GOOGLE"
    /**
     * Coroutines launched here start on the main thread; handlePurchase moves only its request
     * setup onto the IO dispatcher.
     */
    private val scope = MainScope()
    /**
     * Written by BillingSetupListener: true after setup returns code 0, false after a disconnect.
     */
    var ready = false
    /**
     * Set by connect so that later calls reuse the first client instead of building another.
     */
    var started = false
    var billingClient : BillingClient? = null
    var listener: PurchaseListener? = null
    /**
     * Both must be set before a purchase arrives; the server body sends them as productId and
     * priceBandId.
     */
    var clientId : String? = null
    var sessionId : String? = null
    // reconnect
    private var retryDelayMs = 1 * 1000L

    /**
     * Registers one purchase with the server, then consumes it through the billing client once the
     * server answers Success.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        Log.i(
            "g",
            "handlePurchase"
        )
        // Only logs the consume outcome; the PurchaseListener never learns whether consumption
        // worked.
        val consumeListener = ConsumeResponseListener { result, token -> Log.i("g", "consumed $token: ${result.responseCode}") }
        val sku = ConsumeParams.newBuilder()
        // A purchase without a token throws here, inside the coroutine launched by
        // onPurchasesUpdated, before any server call.
        sku.setPurchaseToken(purchase.purchaseToken ?: throw IllegalArgumentException(
            "Purchase token must be set"
        ))
        withContext(Dispatchers.IO) {
            // If clientId or sessionId is null, the whole block is skipped: there is no
            // registration, no consume and no listener callback.
            clientId?.let { clientId ->
                sessionId?.let { sessionId ->
                    val client =
                        ApiClientHolder.instance.apiRetrofit.create(
                            PurchaseService::class.java
                        )
                    val purchaseBody =
                        GooglePurchasePostBody(
                            productId = clientId,
                            priceBandId = sessionId,
                            packageName = "com.bramedor.android",
                            token = purchase.purchaseToken
                        )

                    Log.i("g", "IAPImplementation::registering purchase")

                    // ***************************************
                    // Register the purchase with the server
                    // ***************************************

                    val webServiceCall = client?.registerGooglePurchase(purchaseBody)

                    webServiceCall?.enqueue(
                        object : RetryingCallback<AndroidPurchasePostResponse>(
                            webServiceCall,
                            { apiResult ->
                                if (apiResult is Success) {
                                    Log.i("g", "IAPImplementation::registerPurchase::success")

                                    // ***************************************
                                    // Finally, consume the payment
                                    // ***************************************

                                    billingClient?.let {
                                        // if not connected, report the failure
                                        if (!it.isReady) {
                                            // Builds a SERVICE_DISCONNECTED result and passes it
                                            // to the same logging listener; nothing here retries
                                            // the consume later.
                                            consumeListener.onConsumeResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build(), purchase.purchaseToken)
                                            return@let
                                        }

                                        // The store reports the consume result to consumeListener.
                                        it.consumeAsync(sku.build(), consumeListener)
                                    }

                                    // Success is reported as soon as the consume is requested or
                                    // skipped, without waiting for its result.
                                    listener?.onSuccess() ?: Unit

                                } else if (apiResult is Failure) {
                                    Log.i(
                                        "g",
                                        "IAPImplementation::registerPurchase::failure"
                                    )

                                    // A server error named "Already Purchased" is reported as
                                    // success, so registering the same token again does not reach
                                    // the listener as an error.
                                    if ((apiResult.reason as ErrorData).name == "Already Purchased") {
                                        Log.i("g", "Failure reason is already purchased")
                                        listener?.onSuccess()

                                    } else {
                                        Log.i(
                                            "g",
                                            "Failure reason is" + apiResult.reason
                                        )
                                        // Every other server failure becomes UNKNOWN.
                                        listener?.onError(PurchaseError.UNKNOWN)
                                    }
                                }
                            },
                            false
                        ) {}
                    )
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        Log.i("g", "IAPImplementation::onPurchasesUpdated::Begin")
        // Only code 0 reaches the server; every other code maps straight to a PurchaseError, and
        // only 1 and 4 get values other than UNKNOWN.
        when (billingResult.responseCode) {
            // OK
            0 -> {
                // registers each purchase with the server and consumes it
                purchases?.apply {
                    // Each purchase gets its own coroutine, so several registrations can be in
                    // flight at once and finish in any order.
                    for (purchase in this) {
                        scope.launch {
                            handlePurchase(purchase)
                        }
                    }
                }
            }

            // user canceled
            1 -> {
                listener?.onError(PurchaseError.CANCELLED)
            }

            // service unavailable
            2 -> {
                listener?.onError(PurchaseError.UNKNOWN)
            }

            // billing unavailable
            3 -> {
                listener?.onError(PurchaseError.UNKNOWN)
            }

            // item unavailable
            4 -> {
                listener?.onError(PurchaseError.INVALID_SKU)
            }

            // developer error
            5 -> {
                listener?.onError(PurchaseError.UNKNOWN)
            }

            // error
            6 -> {
                listener?.onError(PurchaseError.UNKNOWN)
            }

            // item already owned
            7 -> {
                listener?.onError(PurchaseError.UNKNOWN)
            }

            else -> {
                listener?.onError(PurchaseError.UNKNOWN)
            }
        }

    }

    /**
     * Called by BillingSetupListener after it has updated ready.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage

        Log.d("g", "onBillingSetupFinished: $responseCode $debugMessage")

        // Success resets the backoff, so the next drop starts again at one second.
        if (responseCode == 0) {

            // reset the reconnect delay.
            retryDelayMs = 1 * 1000L
            scope.launch {
            }
        } else {

            // The task is posted with the current delay, and the delay doubles afterwards: 1 s, 2
            // s, 4 s up to 512 s, then 1024 s is capped to 900,000 ms, so every later attempt
            // waits fifteen minutes.
            mainHandler.postDelayed(ReconnectTask(), retryDelayMs)

            // doubling delay to retry to a maximum of 15 minutes
            retryDelayMs = minOf(retryDelayMs * 2, 1 * 60 * 15 * 1000L)

        }
    }

    /**
     * Reached through BillingSetupListener after it has ended the connection; failed setups and
     * disconnects share one growing delay.
     */
    override fun onBillingServiceDisconnected() {
        Log.i("g", "onBillingServiceDisconnected")

        mainHandler.postDelayed(ReconnectTask(), retryDelayMs)

        // doubling delay to retry to a maximum of 15 minutes
        retryDelayMs = minOf(retryDelayMs * 2, 1 * 60 * 15 * 1000L)
    }

    /**
     * Inner, so it can read retryDelayMs and reuse the existing client; it restarts the connection
     * with a new BillingSetupListener rather than building a new client.
     */
    inner class ReconnectTask() : Runnable {
        override fun run() {
            // retryDelayMs has already been doubled when this runs, and integer division logs 0
            // minutes for anything under 60,000 ms; for example, 4000 ms shows as 0.
            Log.i(
                "g",
                "reconnect timer running with delay of " + retryDelayMs / 1000 / 60 + " minutes"
            )
            billingClient!!.startConnection(BillingSetupListener(
                owner = this@IapImplementation
            ))
        }
    }

    /**
     * Only the first call builds a client; later calls do nothing, even when the first setup
     * failed, because retries come from ReconnectTask.
     */
    fun connect(context: Context) {
        if (!started) {
            // setListener(this) routes every purchase update from this client to
            // onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()

            Log.i("g", "calling billingClient?.startConnection()")
            billingClient?.startConnection(
                BillingSetupListener(
                    owner = this@IapImplementation
                )
            )
            started = true
        }
    }

    companion object {
        /**
         * Shared by all instances and bound to the main looper, so every reconnect attempt runs on
         * the main thread.
         */
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
