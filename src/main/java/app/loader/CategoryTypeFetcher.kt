/*
 * Calls srv.fetchCategoryType(100) and returns the result typed only as Any?.
 */
package app.loader

import com.bramedor.falconheavy.webservice.category.CategoryService

object CategoryTypeFetcher : Function1<CategoryService, Any?> {
    override fun invoke(srv: CategoryService): Any? {
        return srv.fetchCategoryType(100)
    }
}
