/*
 * Turns an episode's loaded parent collections into a show name and season number for the page's
 * episode info. Every collection is scanned, and a later show or season overrides an earlier one.
 * The view is updated once after the scan. Failures are ignored and leave the view unchanged.
 */
package app.product.page

import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import app.result.ApiResult

class OnCollectionTitlesLoaded(
    private val presenter: ProductPagePresenter
) : Function1<ApiResult<*, *>, Unit> {
    override fun invoke(it: ApiResult<*, *>) {
        when (it) {
            is Success<*> ->
                (it.value as List<Collection>?)?.let { collections ->
                    var show = ""
                    var season: Int? = null
                    collections.forEach { collection ->
                        when {
                            collection.type == CollectionProduct.ModelType.show ->
                                show = collection.name
                            collection.type == CollectionProduct.ModelType.season ->
                                season = collection.seasonNumber
                        }
                    }
                    presenter.view.showEpisodeInfo(show, season)
                }
            is Failure<*> -> {}
        }
    }

}
