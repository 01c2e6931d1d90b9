/*
 * Shows a purchase screen whose title, message and code text PurchasePresenter writes through the
 * PurchaseView callbacks. The presenter is started only when the intent carries a Product extra;
 * otherwise the layout keeps its default text.
 */
package com.bramedor.falconheavy.mobile.purchase.view

import android.os.Bundle
import android.widget.TextView
import com.bramedor.falconheavy.module.page.entity.Product
import com.sky.news.androidtv.R
import base.BaseActivity
import x4.PurchasePresenter
import x4.PurchaseView

class PurchaseActivity : BaseActivity(), PurchaseView {
    override fun showTitle(title: String?) {
        findViewById<TextView>(R.id.purchase_title).text = title
    }

    override fun showMessage(message: String?) {
        findViewById<TextView>(R.id.purchase_message).text = message
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showCode(code: String) {
        findViewById<TextView>(R.id.purchase_code).text = code
    }

    /**
     * finish() closes this screen and returns to the previous one on the back stack.
     */
    override fun dismiss() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase_page)

        (intent.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as? Product)?.let { PurchasePresenter(this).start(it) }
    }
}
