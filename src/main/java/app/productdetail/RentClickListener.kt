/*
 * Launches the purchase screen from the adapter's context, carrying the product as an intent
 * extra; the clicked view is ignored.
 */
package app.productdetail

import android.content.Intent
import android.view.View
import com.bramedor.falconheavy.mobile.purchase.view.PurchaseActivity

/**
 * Rent opens the purchase-code screen for the adapter's product.
 */
class RentClickListener(private val adapter: ProductDetailAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The key string EXTRA_COLLECTIONPRODUCT names the extra that holds the product.
        adapter.context.startActivity(Intent(adapter.context, PurchaseActivity::class.java)
            .putExtra("EXTRA_COLLECTIONPRODUCT", adapter.product))
    }
}
