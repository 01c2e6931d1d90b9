/*
 * Calls srv.fetchCategory(100) and returns its result typed only as Any?.
 */
package app.loader

import com.bramedor.falconheavy.webservice.category.CategoryService

object CategoryFetcher : Function1<CategoryService, Any?> {
    override fun invoke(srv: CategoryService): Any? {
        return srv.fetchCategory(100)
    }
}
