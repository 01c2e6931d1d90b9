/*
 * Builds a series' season shortcuts and ordered episode row once the episode products arrive. Each
 * returned product gets its season number from the map, or null if absent, and is placed in every
 * slot recorded for its id. One SeasonShortcutItem is made per non-empty season collection. The
 * view then swaps buttons and receives seasons and episodes, and the description is shown when a
 * collection was given. A failed load goes to handleError with the purchase controller.
 */
package app.product.page

import app.collection.handleError
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import app.result.ApiResult
import kotlin.jvm.internal.Ref

class OnCollectionsLoaded(
    private val productIds: List<String>,
    private val collections: List<Collection>?,
    private val presenter: ProductPagePresenter,
    private val collection: Collection?,
    private val seasonNumbers: HashMap<String, Int?>,
    private val episodePositions: HashMap<String, MutableList<Int>>
) : Function1<ApiResult<*, *>, Unit> {
    override fun invoke(result: ApiResult<*, *>) {
        when (result) {
            is Success<*> -> {
                // Slots start null; a slot whose id came back without a product stays null and is
                // dropped before setSeasons.
                val episodes = arrayOfNulls<Product>(productIds.size)
                (result.value as Iterable<Product>).forEach { product ->
                    product.seasonNumber = seasonNumbers[product.id]
                    // The map values are used as slot indexes into episodes, so each must be below
                    // productIds.size or the write throws.
                    episodePositions[product.id]?.forEach { position ->
                        episodes[position] = product
                    }
                }
                // counter holds the number of episodes in all preceding seasons
                var counter = 0
                // Empty seasons produce no item but keep their index and add nothing to counter.
                // Example: child counts 3, 0, 4 give items (index 0, counter 0, 3 episodes) and
                // (index 2, counter 3, 4 episodes).
                val seasons = collections
                        ?.mapIndexed { index, collection ->
                            val length = collection.children?.size ?: 0
                            val season = if (length > 0)
                                SeasonShortcutItem(
                                        label = collection.name,
                                        seasonIdx = index,
                                        counter = counter,
                                        numberOfEpisodes = length)
                            else
                                null
                            counter += length
                            season
                        }
                        ?.filterNotNull()
                        ?: emptyList()
                presenter.view.animateButtonSwap()
                presenter.view.setSeasons(
                        seasons,
                        episodes.map { product ->
                            product?.id?.let {
                                CollectionChild(
                                        CollectionChild.CollectionChildClassification.PRODUCT,
                                        it, product)
                            }
                        }.filterNotNull()
                )
                collection?.let { presenter.showDescription(it) }
            }
            is Failure<*> -> handleError(
                    result.reason,
                    presenter.purchaseController
            )
        }
    }

}
