/*
 * Starts FeaturePlayerActivity from the adapter's context with a plain intent; the clicked view is
 * not used.
 */
package app.productdetail

import android.content.Intent
import android.view.View
import com.bramedor.falconheavy.mobile.video.view.FeaturePlayerActivity

/**
 * Watch trailer opens the feature player.
 */
class TrailerClickListener(private val adapter: ProductDetailAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.context.startActivity(Intent(adapter.context, FeaturePlayerActivity::class.java))
    }
}
