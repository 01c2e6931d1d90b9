/*
 * Fades the product page view from full to zero alpha over 300 ms and attaches a
 * SwapAnimationListener holding the activity and product. ProductPageActivity.onResume fades the
 * page back in when it finds the alpha at 0.
 */
package com.bramedor.falconheavy.tv.product.view

import android.animation.ObjectAnimator

import com.bramedor.falconheavy.module.page.entity.Product

import kotlin.jvm.functions.Function0

class FadeOutAction(
    private val activity: ProductPageActivity,
    private val product: Product?
) : Function0<Unit> {
    override fun invoke() {
        val fadeOut =
            ObjectAnimator.ofFloat(
                activity.getProductPageView(),
                "alpha",
                1f,
                0f
            )
        fadeOut.duration = 300
        fadeOut.addListener(
            SwapAnimationListener(
                activity,
                product
            )
        )
        fadeOut.start()
    }
}
