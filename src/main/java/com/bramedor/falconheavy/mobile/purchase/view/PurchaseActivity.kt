package com.bramedor.falconheavy.mobile.purchase.view

import android.os.Bundle
import com.sky.news.androidtv.R
import base.BaseActivity as f_2
import x4.PurchaseView

class PurchaseActivity : f_2(), PurchaseView {
    override fun showTitle(title: String?) {
        TODO("Not yet implemented")
    }

    override fun showMessage(message: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Loading callbacks are deliberately no-ops, so presenter calls to them have no visible
     * effect.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showCode(code: String) {

    }

    override fun dismiss() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a binding, so views are not referenced from here.
        setContentView(R.layout.activity_purchase_page)

    }
}
