/*
 * When invoked, this asks the activity's presenter to rent the given product with the priceBandId
 * stored by setPurchaseOptions. Nothing happens while the presenter is null.
 */
package com.bramedor.falconheavy.tv.product.view

import com.bramedor.falconheavy.module.page.entity.Product

import kotlin.jvm.functions.Function0

class PurchaseLauncher(
    private val activity: ProductPageActivity,
    private val product: Product?
) : Function0<Unit> {
    override fun invoke() {
        activity.presenter?.rentProduct(
            activity.applicationContext,
            activity,
            product,
            activity.priceBandId
        )
    }
}
