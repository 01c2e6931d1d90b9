package com.bramedor.falconheavy.tv.product.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.bramedor.falconheavy.module.page.entity.Product

/** When the page has faded out, the product's feature starts. */
class SwapAnimationListener(private val activity: ProductPageActivity, private val product: Product?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Nothing plays without a product or a presenter. A cancelled animation also ends here.
        product?.let { activity.presenter?.playFeature(it) }
    }
}
