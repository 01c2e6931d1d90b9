/*
 * Merges the Category lists from every response page into one list. It stores an id-to-category
 * map in CategoryCache.categoriesById, then hands the merged list to f as a new Success. A Failure
 * goes to f as it arrived.
 */
package app.loader

import app.result.ApiResult
import app.util.CategoryCache
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.splash.entity.Category
import com.bramedor.falconheavy.webservice.category.response.CategoryResponse
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

class CategoryResultHandler(val f: (ApiResult<List<Category>, ErrorData>) -> Unit) :
    Function1<ApiResult<List<CategoryResponse>, ErrorData>, Unit> {
    override fun invoke(result: ApiResult<List<CategoryResponse>, ErrorData>) {
        if (result is Success) {
            val categories = ArrayList<Category>()
            for (response in result.value) {
                // Pages with null data are skipped rather than failing the whole result.
                categories.addAll(response.data ?: emptyList())
            }
            val categoriesById = HashMap<String?, Category>()
            for (category in categories) {
                // If an id repeats, the map keeps the last category while the list keeps every
                // copy; null ids are allowed as keys.
                categoriesById[category.id] = category
            }
            // The cache is assigned before the callback, so code run from f can read it.
            CategoryCache.categoriesById = categoriesById
            this.f(Success(categories))
        } else if (result is Failure) {
            this.f(result)
        }
    }
}
