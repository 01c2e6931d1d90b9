/*
 * Displays one product's detail page as a vertical list whose rows ProductDetailAdapter builds
 * from the Product passed in the intent. The activity implements ProductPageView, so its callbacks
 * refresh rows rather than rebuild the list. Each show method notifies the adapter at a position
 * taken from a SectionType ordinal, which assumes the adapter lays out its rows in that enum's
 * order. The binding and the product are both set in onCreate. The adapter exists only when a
 * product extra was supplied; without it, every adapter?. call does nothing.
 */
package com.bramedor.falconheavy.mobile.product.view

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import app.productdetail.SectionType
import app.util.LocalizedStrings
import com.sky.news.androidtv.R
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.Label
import d3.ProductPageBinding
import base.BaseActivity
import r3.ProductPageNavigator
import app.productdetail.ProductDetailAdapter
import u4.ProductPageView
import u4.ProductService
import app.product.page.ProductPagePresenter

class ProductPageActivity : BaseActivity(), ProductPageView {

    /**
     * Set in onCreate before any view callback can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProductPageBinding
    private var product: Product? = null

    override fun showEmptyState() {
        // Dropping the adapter clears every row, and later notify calls then find no adapter and
        // do nothing.
        binding.recyclerView?.adapter = null
    }

    override fun showTitle(title: String?) {
        this.title = title
    }

    override fun showDescription() {
        binding.recyclerView?.adapter?.notifyItemChanged(SectionType.DESCRIPTION.ordinal)
    }

    override fun showContributors(contributors: ArrayList<CollectionChild?>?) {
        // Refreshes two rows starting at STARRING, that section and the position after it; the
        // contributors list is not read here, because the adapter supplies the row content.
        binding.recyclerView?.adapter?.notifyItemRangeChanged(SectionType.STARRING.ordinal, 2)
    }

    override fun showChildren(children: ArrayList<*>?, tiles: ArrayList<*>?) {
        binding.recyclerView?.adapter?.notifyItemChanged(SectionType.RECOMMENDATION.ordinal)
    }

    override fun showPurchase(
        priceBandId: String,
        purchaseType: PurchaseType,
        viewingWindow: String,
        accessWindow: String
    ) {
        binding.recyclerView?.adapter?.notifyItemChanged(SectionType.HEADER.ordinal)
    }

    override fun showTvShow(tvShowName: String, number: Int?) {
        showTitle(tvShowName)
    }

    override fun showFeature(product: Product?, stream: ProductMediaStream?) {
        binding.recyclerView?.adapter?.notifyItemChanged(SectionType.HEADER.ordinal)
    }

    override fun showTrailer(product: Product?, stream: ProductMediaStream?) {
        binding.recyclerView?.adapter?.notifyItemChanged(SectionType.HEADER.ordinal)
    }

    override fun showLabel(label: Label) {
        binding.recyclerView?.adapter?.notifyItemChanged(SectionType.HEADER.ordinal)
    }

    override fun showPrice(price: String) {
        // Writes straight into the header's price view, found by id inside the list; if that row
        // is not currently laid out, the lookup yields null and the price is not set.
        binding.recyclerView?.findViewById<TextView>(R.id.textview_rental_price_product_detail_header)?.text = price
    }

    override fun showBillingOptions() {
        binding.recyclerView?.adapter?.notifyItemChanged(SectionType.HEADER.ordinal)
    }

    override fun showPurchaseError() {
        Toast.makeText(this, LocalizedStrings.get("common.error.generic"), Toast.LENGTH_LONG).show()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProductPageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val presenter = ProductPagePresenter(this, ProductPageNavigator(this))

        // A missing extra, or one of another type, gives null through as?, which leaves the list
        // without a layout manager or an adapter.
        val passedCollectionProduct =
            intent.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as? Product
        this.product = passedCollectionProduct

        // Optional extra; without a tile, imageConfig stays null and the adapter gets no image.
        val tile = intent.getSerializableExtra("EXTRA_TILE") as? Tile
        val imageConfig = tile?.image

        product?.let { product ->

            binding.recyclerView?.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val adapter = ProductDetailAdapter(this, product, imageConfig)
            binding.recyclerView?.adapter = adapter

        }
    }

    override fun onServiceDisconnected(service: ProductService) {
    }

    override fun onServiceConnected(service: ProductService) {
    }
}
