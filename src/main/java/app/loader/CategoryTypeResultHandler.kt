/*
 * Joins the CategoryType lists of all response pages into one list. It saves an id-to-type map in
 * CategoryCache.categoryTypesById, and only then calls f with the joined list wrapped in Success.
 * A Failure is passed to f untouched.
 */
package app.loader

import app.result.ApiResult
import app.util.CategoryCache
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.splash.entity.CategoryType
import com.bramedor.falconheavy.webservice.category.response.CategoryTypeResponse
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

class CategoryTypeResultHandler(val f: (ApiResult<List<CategoryType>, ErrorData>) -> Unit) :
    Function1<ApiResult<List<CategoryTypeResponse>, ErrorData>, Unit> {
    override fun invoke(result: ApiResult<List<CategoryTypeResponse>, ErrorData>) {
        if (result is Success) {
            val types = ArrayList<CategoryType>()
            for (response in result.value) {
                // Null data on a page contributes no types.
                types.addAll(response.data ?: emptyList())
            }
            val typesById = HashMap<String?, CategoryType>()
            for (type in types) {
                // A repeated id leaves the last type in the map, though the list holds all of
                // them; null is a usable key.
                typesById[type.id] = type
            }
            // The cache is set first so that f observes the new types.
            CategoryCache.categoryTypesById = typesById
            this.f(Success(types))
        } else if (result is Failure) {
            this.f(result)
        }
    }
}
