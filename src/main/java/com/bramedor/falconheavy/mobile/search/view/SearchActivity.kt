/*
 * Runs a keyword search and lists the results by name, passing both the query and a picked result
 * to SearchPresenter. Results arrive through showResults, which keeps them so that a tapped row's
 * position maps back to its CollectionChild.
 */
package com.bramedor.falconheavy.mobile.search.view

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import contract.SearchPageListener
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.sky.news.androidtv.R
import base.BaseActivity
import navigation.SearchNavigator
import search.SearchPresenter

class SearchActivity : BaseActivity(), SearchPageListener {

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    /**
     * Must hold the same list the adapter was built from, because clicks index into it by
     * position.
     */
    private var results: List<CollectionChild> = emptyList()

    override fun showResults(collection: List<CollectionChild>) {
        results = collection
        findViewById<ListView>(R.id.search_results).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            collection.map { it.product?.name ?: it.collection?.title })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // As on the TV search page: a keyword searches, a picked result opens.
        val presenter = SearchPresenter(this, SearchNavigator(this))
        // Returns true, so every editor action counts as handled.
        findViewById<EditText>(R.id.search_field).setOnEditorActionListener { field, _, _ -> presenter.onSearch(field.text.toString()); true }
        findViewById<ListView>(R.id.search_results).setOnItemClickListener { _, _, position, _ -> presenter.onChildSelected(results[position], null) }

    }
}
