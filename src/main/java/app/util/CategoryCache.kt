package app.util

import com.bramedor.falconheavy.module.splash.entity.Category
import com.bramedor.falconheavy.module.splash.entity.CategoryType

/**
 * The categories and category types loaded at start, by id.
 */
object CategoryCache {
    /**
     * HashMap allows a null key, so a null id can still find an entry.
     */
    var categoriesById: HashMap<String?, Category> = HashMap()
    var categoryTypesById: HashMap<String?, CategoryType> = HashMap()

    /**
     * Unknown ids give null.
     */
    fun getCategory(id: String?): Category? = categoriesById[id]

    fun getCategoryType(id: String?): CategoryType? = categoryTypesById[id]
}
