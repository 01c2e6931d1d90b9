/*
 * Returns whatever srv.fetchNextCategory gives for the supplied url, typed only as Any?.
 */
package app.loader

import com.bramedor.falconheavy.webservice.category.CategoryService

object NextCategoryFetcher : Function2<CategoryService, String, Any?> {
    override fun invoke(
        srv: CategoryService,
        url: String
    ): Any? {
        return srv.fetchNextCategory(url)
    }
}
