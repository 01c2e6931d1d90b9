package com.bramedor.falconheavy.mobile.search.view

import android.os.Bundle
import c5.SearchPageListener
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.sky.news.androidtv.R
import base.BaseActivity as f_2

class SearchActivity : f_2(), SearchPageListener {

    /**
     * Loading callbacks do nothing, so calls from a listener driver are harmless.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showResults(collection: List<CollectionChild>?) {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the static layout is shown; results arrive through showResults.
        setContentView(R.layout.activity_search)

    }
}
