package com.bramedor.falconheavy.mobile.product.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.Label
import d3.ProductPageBinding
import base.BaseActivity as f_2
import r3.ProductPageNavigator
import app.productdetail.ProductDetailAdapter
import u4.ProductPageView
import u4.ProductService
import app.product.page.ProductPagePresenter

class ProductPageActivity : f_2(), ProductPageView {

    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProductPageBinding
    private var product: Product? = null

    override fun showEmptyState() {
        TODO("Not yet implemented")
    }

    override fun showTitle(title: String?) {
        TODO("Not yet implemented")
    }

    override fun showDescription() {
        TODO("Not yet implemented")
    }

    override fun showContributors(contributors: ArrayList<CollectionChild?>?) {
        TODO("Not yet implemented")
    }

    override fun showChildren(children: ArrayList<*>?, tiles: ArrayList<*>?) {
        TODO("Not yet implemented")
    }

    override fun showPurchase(
        priceBandId: String,
        purchaseType: PurchaseType,
        viewingWindow: String,
        accessWindow: String
    ) {
        TODO("Not yet implemented")
    }

    override fun showTvShow(tvShowName: String, number: Int?) {
        TODO("Not yet implemented")
    }

    override fun showFeature(product: Product?, stream: ProductMediaStream?) {
        TODO("Not yet implemented")
    }

    override fun showTrailer(product: Product?, stream: ProductMediaStream?) {
        TODO("Not yet implemented")
    }

    override fun showLabel(label: Label) {
        TODO("Not yet implemented")
    }

    override fun showPrice(price: String) {
        TODO("Not yet implemented")
    }

    override fun showBillingOptions() {
        TODO("Not yet implemented")
    }

    override fun showPurchaseError() {
        TODO("Not yet implemented")
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun hideLoading() {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProductPageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Kept only as a local, so nothing in this class reaches the presenter after onCreate
        // returns.
        val presenter = ProductPagePresenter(this, ProductPageNavigator(this))

        // The safe cast yields null both when the extra is missing and when it holds another type,
        // so a bad intent leaves product null instead of crashing.
        val passedCollectionProduct =
            intent.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as? Product
        this.product = passedCollectionProduct

        // Optional extra; without a tile, imageUrl stays null and the adapter gets no image.
        val tile = intent.getSerializableExtra("EXTRA_TILE") as? Tile
        val imageUrl = tile?.image

        // With no product, the list gets neither a layout manager nor an adapter and the screen
        // stays empty.
        product?.let { product ->

            binding.recyclerView?.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // The adapter is built once from the intent data; later changes to product are not
            // pushed to it.
            val adapter = ProductDetailAdapter(this, product, imageUrl)
            binding.recyclerView?.adapter = adapter

        }
    }

    override fun onServiceDisconnected(service: ProductService) {
        TODO("Not yet implemented")
    }

    override fun onServiceConnected(service: ProductService) {
        TODO("Not yet implemented")
    }
}
