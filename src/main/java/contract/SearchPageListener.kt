package contract

import com.bramedor.falconheavy.module.page.entity.CollectionChild

/**
 * A search screen as the search presenter drives it.
 */
interface SearchPageListener {
    fun showLoading()
    fun hideLoading()
    fun showResults(collection: List<CollectionChild>?)
}
