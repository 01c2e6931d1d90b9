/*
 * Retrofit interface for purchase endpoints: generating a purchase code for a product, reading a
 * purchase's events by id, and registering store purchases. The Amazon and Google registrations
 * post different bodies, but both decode into AndroidPurchasePostResponse and its purchaseId.
 * Request bodies are serialized to JSON under their SerializedName keys.
 */
package com.bramedor.falconheavy.webservice.purchase

import com.bramedor.falconheavy.module.purchase.entity.PurchaseCode
import com.bramedor.falconheavy.webservice.purchase.response.PurchaseEventResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

@Suppress("UNUSED")
interface PurchaseService {
    @POST("/api/client/v1/purchase/code")
    fun generatePurchaseCode(@Body requestBody: PurchaseCodeRequestBody): Call<PurchaseCode>

    /**
     * The id is URL-encoded as a path segment before it is put into the path.
     */
    @GET("/api/client/v1/purchase/{id}/event")
    fun fetchPurchaseEvent(@Path("id") id: String): Call<PurchaseEventResponse>

    @POST("/api/client/v1/purchase/amazon")
    fun registerAmazonPurchase(@Body postBody: AmazonPurchasePostBody): Call<AndroidPurchasePostResponse>

    @POST("/api/client/v1/purchase/android")
    fun registerGooglePurchase(@Body postBody: GooglePurchasePostBody): Call<AndroidPurchasePostResponse>
}
